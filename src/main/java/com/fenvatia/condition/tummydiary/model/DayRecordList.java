/*
 * A list of DayRecord with lookup by calendar day.
 */
package com.fenvatia.condition.tummydiary.model;

import com.fenvatia.condition.tummydiary.model.collection.BaseList;

import java.util.Calendar;

public final class DayRecordList extends BaseList<DayRecord> {

    /**
     * Compares only year, month and day, so time of day is ignored. Returns the first match in
     * list order, or null; every record needs a non-null date.
     */
    public DayRecord findByDate(Calendar date) {
        for (DayRecord record : getItems()) {
            int year = date.get(Calendar.YEAR);
            int month = date.get(Calendar.MONTH);
            int day = date.get(Calendar.DAY_OF_MONTH);
            Calendar recordDate = record.getDate();
            int recordYear = recordDate.get(Calendar.YEAR);
            int recordMonth = recordDate.get(Calendar.MONTH);
            int recordDay = recordDate.get(Calendar.DAY_OF_MONTH);
            if (year == recordYear && month == recordMonth && day == recordDay) {
                return record;
            }
        }
        return null;
    }
}
