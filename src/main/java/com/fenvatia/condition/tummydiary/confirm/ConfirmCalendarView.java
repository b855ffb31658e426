/*
 * Loads stored records for the three months the calendar keeps around the visible one: previous,
 * present and next. Each showCurrentMonth call asks the DAO for the records between the first and
 * last day cell of each adapter. It then hands them to that adapter together with the selected
 * user's icons.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calendar.views.CalendarView;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.model.DayRecordList;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.condition.tummydiary.types.PillIcon;
import com.fenvatia.condition.tummydiary.types.WcIcon;

import java.util.Calendar;

/**
 * Calendar that loads each visible month's records for the selected user. setDataAndUser must be
 * called before showCurrentMonth runs.
 */
public final class ConfirmCalendarView extends CalendarView {

    private TummyDataDao dataProvider;
    private UserProfile selectedUser;

    public ConfirmCalendarView(Context context) {
        super(context);
    }

    public ConfirmCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataAndUser(TummyDataDao dataProvider, UserProfile selectedUser) {
        this.dataProvider = dataProvider;
        this.selectedUser = selectedUser;
    }

    /**
     * Changes the user only. Records are reloaded on the next showCurrentMonth.
     */
    public void setUserItem(UserProfile selectedUser) {
        this.selectedUser = selectedUser;
    }

    /**
     * The query bounds are the dates of the adapter's first and last cells, so the whole grid, not
     * the calendar month alone, decides the range.
     */
    private DayRecordList getDataRange(TummyDataDao dataProvider, ConfirmCalendarAdapter dayAdapter) {

        Calendar first = dayAdapter.getItem(0);
        Calendar last = dayAdapter.getItem(dayAdapter.getCount() - 1);

        return dataProvider.queryRecords(selectedUser.getId(), first, last);

    }

    @Override
    public void showCurrentMonth() {
        // super runs first so the adapters hold the new month's dates before their ranges are
        // read.
        super.showCurrentMonth();

        ConfirmCalendarAdapter prevAdapter = getPreviousMonthAdapter();
        ConfirmCalendarAdapter currentAdapter = getPresentMonthAdapter();
        ConfirmCalendarAdapter nextAdapter = getNextMonthAdapter();

        // Icons are read from the profile on every call, so a profile with new icons shows them
        // from the next showCurrentMonth.
        WcIcon wcIcon = selectedUser.getWcIcon();
        PillIcon pillIcon = selectedUser.getPillIcon();

        prevAdapter.setDisplayOptions(getDataRange(dataProvider, prevAdapter), wcIcon, pillIcon);
        currentAdapter.setDisplayOptions(getDataRange(dataProvider, currentAdapter), wcIcon, pillIcon);
        nextAdapter.setDisplayOptions(getDataRange(dataProvider, nextAdapter), wcIcon, pillIcon);
    }
}
