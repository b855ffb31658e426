package com.fenvatia.condition.tummydiary.confirm;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * Calendar that loads each visible month's records for the selected user. setDataAndUser must be
 * called before showCurrentMonth runs.
 */
public final class ConfirmCalendarView extends com.fenvatia.calendar.views.CalendarView {

    private com.fenvatia.condition.tummydiary.database.TummyDataDao dataProvider;
    private com.fenvatia.condition.tummydiary.model.UserProfile selectedUser;

    public ConfirmCalendarView(Context context) {
        super(context);
    }

    public ConfirmCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataAndUser(com.fenvatia.condition.tummydiary.database.TummyDataDao dataProvider, com.fenvatia.condition.tummydiary.model.UserProfile selectedUser) {
        this.dataProvider = dataProvider;
        this.selectedUser = selectedUser;
    }

    /**
     * Changes the user only. Records are reloaded on the next showCurrentMonth.
     */
    public void setUserItem(com.fenvatia.condition.tummydiary.model.UserProfile selectedUser) {
        this.selectedUser = selectedUser;
    }

    /**
     * The adapter's first and last cells bound the query, so an adapter with no items cannot be
     * used here.
     */
    private com.fenvatia.condition.tummydiary.model.DayRecordList getDataRange(com.fenvatia.condition.tummydiary.database.TummyDataDao dataProvider, ConfirmCalendarAdapter dayAdapter) {

        Calendar first = dayAdapter.getItem(0);
        Calendar last = dayAdapter.getItem(dayAdapter.getCount() - 1);

        return dataProvider.queryRecords(selectedUser.getId(), first, last);

    }

    /**
     * Refreshes the previous, present and next month adapters together, so a swipe shows a month
     * that already has data.
     */
    @Override
    public void showCurrentMonth() {
        super.showCurrentMonth();

        ConfirmCalendarAdapter prevAdapter = getPreviousMonthAdapter();
        ConfirmCalendarAdapter currentAdapter = getPresentMonthAdapter();
        ConfirmCalendarAdapter nextAdapter = getNextMonthAdapter();

        com.fenvatia.condition.tummydiary.types.WcIcon wcIcon = selectedUser.getWcIcon();
        com.fenvatia.condition.tummydiary.types.PillIcon pillIcon = selectedUser.getPillIcon();

        prevAdapter.setDisplayOptions(getDataRange(dataProvider, prevAdapter), wcIcon, pillIcon);
        currentAdapter.setDisplayOptions(getDataRange(dataProvider, currentAdapter), wcIcon, pillIcon);
        nextAdapter.setDisplayOptions(getDataRange(dataProvider, nextAdapter), wcIcon, pillIcon);
    }
}
