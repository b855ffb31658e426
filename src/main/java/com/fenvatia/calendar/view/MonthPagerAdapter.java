/*
 * Supplies a pager with three day grids: the month before, the given month and the month after.
 * setAdapters must run first. It clears the pages, stores three DayAdapters and inflates one
 * GridView for each, in that order, so page 0 is previous, 1 is current and 2 is next. setMonth
 * then fills those adapters with grids from CalendarUtils; before setAdapters the adapter fields
 * are null and populateAdapter would throw. A tap or long tap on any grid marks that cell as
 * selected in the grid's own adapter and is passed on to the single MonthListener, if one is set.
 */
package com.fenvatia.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenvatia.calendar.R;
import com.fenvatia.calendar.listener.MonthListener;
import com.fenvatia.calendar.util.CalendarUtils;
import com.fenvatia.calendar.view.base.DayAdapter;
import com.fenvatia.calendar.view.base.ViewPagerAdapter;

import java.util.Calendar;
import java.util.List;

public final class MonthPagerAdapter extends ViewPagerAdapter<GridView> {

    private DayAdapter previousAdapter;
    private DayAdapter currentAdapter;
    private DayAdapter nextAdapter;

    private MonthListener dayListener;

    public MonthPagerAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates with no root, so the grid gets no parent layout params here. The grid is then
     * appended to the page list, so the order of bindAdapter calls fixes the page order.
     */
    private <TAdapter extends DayAdapter> void bindAdapter(TAdapter adapter) {
        GridView grid = (GridView) getInflater().inflate(R.layout.view_days, null);

        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the adapter from the clicked grid means each of the three grids updates
                // its own adapter.
                DayAdapter dayAdapter = (DayAdapter) parent.getAdapter();
                Calendar item = dayAdapter.getItem(position);
                // Selection is stored before the listener is called, so a listener that reads the
                // adapter already sees the new position.
                dayAdapter.setSelectedPosition(position);
                if (null != MonthPagerAdapter.this.dayListener) {
                    MonthPagerAdapter.this.dayListener.onDayClicked(item, position);
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DayAdapter dayAdapter = (DayAdapter) parent.getAdapter();
                Calendar item = dayAdapter.getItem(position);
                dayAdapter.setSelectedPosition(position);
                if (null != MonthPagerAdapter.this.dayListener) {
                    MonthPagerAdapter.this.dayListener.onDayLongClicked(item, position);
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });

        addView(grid);
    }

    /**
     * Year and month are set before the items. DayAdapter.setMonth clears the selection when the
     * month differs, and setItems then triggers the redraw.
     */
    private <TAdapter extends DayAdapter> void populateAdapter(Calendar calendar, TAdapter adapter, List<Calendar> monthGrid) {
        adapter.setYear(calendar.get(Calendar.YEAR));
        adapter.setMonth(calendar.get(Calendar.MONTH));
        adapter.setItems(monthGrid);
    }

    public <TAdapter extends DayAdapter> void setAdapters(TAdapter previousAdapter, TAdapter currentAdapter, TAdapter nextAdapter) {
        // Old grids are dropped first, so repeated calls keep exactly three pages instead of
        // growing the list.
        clearViews();
        this.previousAdapter = previousAdapter;
        this.currentAdapter = currentAdapter;
        this.nextAdapter = nextAdapter;
        bindAdapter(this.previousAdapter);
        bindAdapter(this.currentAdapter);
        bindAdapter(this.nextAdapter);
        // Since getItemPosition returns POSITION_NONE, this makes the pager rebuild every page
        // from the new grids.
        notifyDataSetChanged();
    }

    public void setDayListener(MonthListener dayListener) {
        this.dayListener = dayListener;
    }

    public void setMonth(Calendar month) {
        Calendar previousMonth = CalendarUtils.getPreviousMonth(month);
        Calendar nextMonth = CalendarUtils.getNextMonth(month);

        populateAdapter(previousMonth, getPreviousAdapter(), CalendarUtils.getMonthGrid(previousMonth));
        populateAdapter(month, getCurrentAdapter(), CalendarUtils.getMonthGrid(month));
        populateAdapter(nextMonth, getNextAdapter(), CalendarUtils.getMonthGrid(nextMonth));
    }

    /**
     * The cast is unchecked because TAdapter erases to DayAdapter. A wrong TAdapter chosen by the
     * caller fails with ClassCastException at the call site, not here.
     */
    @SuppressWarnings("unchecked")
    public <TAdapter extends DayAdapter> TAdapter getPreviousAdapter() {
        return (TAdapter) this.previousAdapter;
    }

    @SuppressWarnings("unchecked")
    public <TAdapter extends DayAdapter> TAdapter getCurrentAdapter() {
        return (TAdapter) this.currentAdapter;
    }

    @SuppressWarnings("unchecked")
    public <TAdapter extends DayAdapter> TAdapter getNextAdapter() {
        return (TAdapter) this.nextAdapter;
    }

}
