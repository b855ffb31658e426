/*
 * Calendar day adapter that shows a wc icon and a pill icon in a day cell when that day's stored
 * record has a nonzero count for them. ConfirmCalendarView supplies a month's DayRecordList and
 * the user's chosen icons through setDisplayOptions. bindViewHolder then looks up each cell's date
 * in that list and toggles the two icons.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvatia.calendar.view.base.DayAdapter;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.model.DayRecord;
import com.fenvatia.condition.tummydiary.model.DayRecordList;
import com.fenvatia.condition.tummydiary.model.IndexedLabel;
import com.fenvatia.condition.tummydiary.types.PillIcon;
import com.fenvatia.condition.tummydiary.types.WcIcon;

import java.util.Calendar;
import java.util.List;

public final class ConfirmCalendarAdapter extends DayAdapter {

    /**
     * Replaced by setDisplayOptions or setDayRecords. bindViewHolder reads it without a null
     * check, so it must be set before cells bind.
     */
    private DayRecordList dayRecords;
    private int wcImageResId;
    private int pillImageResId;

    public static class DayHolder extends DayAdapter.DayHolder {

        private final ImageView wcImage;
        private final ImageView pillImage;

        public DayHolder(View itemView) {
            super(itemView);

            wcImage = itemView.findViewById(R.id.wc_image);
            pillImage = itemView.findViewById(R.id.pill_image);
        }
    }

    /**
     * Starts with the default icons; ConfirmCalendarView later applies the user's choice through
     * setDisplayOptions.
     */
    public ConfirmCalendarAdapter(Context context, DayRecordList dayRecords) {
        super(context);
        setDisplayOptions(dayRecords, WcIcon.DEFAULT, PillIcon.DEFAULT);
    }

    @Override
    protected void bindViewHolder(DayAdapter.DayHolder holder, int position) {
        super.bindViewHolder(holder, position);
        // The cast holds because createHolder always returns this subclass.
        ConfirmCalendarAdapter.DayHolder dayHolder = (ConfirmCalendarAdapter.DayHolder) holder;


        Calendar targetDate = getItem(position);

        DayRecord dayRecord = dayRecords.findByDate(targetDate);

        // A day with no stored record binds a new DayRecord, so its icons follow the counts that a
        // fresh record holds.
        if (dayRecord == null) {
            dayRecord = new DayRecord();
        }

        List<IndexedLabel> entries = dayRecord.getEntries();

        // Relies on entries keeping the wc count at index 0 and the pill count at index 1, so
        // there must be at least two entries.
        IndexedLabel wcEntry = entries.get(0);
        IndexedLabel pillEntry = entries.get(1);

        bindIcon(dayHolder.wcImage, wcEntry.getCount(), wcImageResId);
        bindIcon(dayHolder.pillImage, pillEntry.getCount(), pillImageResId);
    }

    /**
     * A count of 0 hides the icon; any other count shows the same icon resource, so the count only
     * toggles visibility.
     */
    private void bindIcon(ImageView view, int count, int imageResId) {
        if (count == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(imageResId);
        }
    }


    public void setDayRecords(DayRecordList dayRecords) {
        this.dayRecords = dayRecords;
    }

    /**
     * Icons are turned into resource ids here, so an icon change needs another call before cells
     * show it.
     */
    public void setDisplayOptions(DayRecordList dayRecords, WcIcon wcIcon, PillIcon pillIcon) {

        this.wcImageResId = wcIcon.getIconRes();
        this.pillImageResId = pillIcon.getIconRes();
        setDayRecords(dayRecords);
    }

    public DayRecordList getDayRecords() {
        return dayRecords;
    }

    @Override
    protected DayAdapter.DayHolder createHolder(View itemView) {
        return new ConfirmCalendarAdapter.DayHolder(itemView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_confirm_day;
    }
}
