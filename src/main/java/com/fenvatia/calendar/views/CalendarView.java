/*
 * Shows a month calendar as a three-page pager, with a title bar that has previous and next
 * buttons. The middle page is kept as the displayed month. A single Calendar field holds that
 * month. Swiping to an outer page, or pressing a button, shifts the month by one, reloads the
 * pager adapter, snaps back to the middle page and refreshes the title. The registered
 * MonthListener is told of each such change, and it is also handed to the pager adapter for day
 * events. Day adapters for the three pages are supplied and read back through the pager adapter.
 */
package com.fenvatia.calendar.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvatia.calendar.R;
import com.fenvatia.calendar.listener.MonthListener;
import com.fenvatia.calendar.view.MonthPagerAdapter;
import com.fenvatia.calendar.view.base.DayAdapter;

import java.util.Calendar;
import java.util.Locale;

public class CalendarView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private MonthPagerAdapter adapter;
    private MonthListener listener;
    /**
     * The displayed month. The navigation methods change it in place, and the title, the pager
     * adapter and the listener notification all read it.
     */
    private Calendar calendar;
    private TitleView titleView;
    private Locale locale;
    /**
     * Index of the page last selected: 1 is the middle page, 0 the previous month and 2 the next.
     */
    private int currentPage;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before setup, which looks up the pager and the title among the
        // inflated children.
        inflater.inflate(R.layout.fragment_calendar, this);

        locale = Locale.getDefault();
        setup();
    }

    private void setup() {
        calendar = Calendar.getInstance(locale);
        currentPage = 1;
        adapter = new MonthPagerAdapter(getContext());

        viewPager = findViewById(R.id.days_view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Start on the middle page without animation, so there is a neighbouring page on each side
        // to swipe to.
        viewPager.setCurrentItem(currentPage, false);

        titleView = findViewById(R.id.title_view);
        titleView.setButtonClickListener(this);
    }

    private void updateTitle() {
        titleView.showMonth(calendar, locale);
    }

    private void notifyListener() {
        if (listener != null) {
            int year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so listeners get a 1-based month: January is reported as
            // 1 and December as 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            listener.onMonthChanged(year, month);
        }
    }

    private void moveToPreviousMonth() {
        calendar.add(Calendar.MONTH, -1);
        showCurrentMonth();
    }

    private void moveToNextMonth() {
        calendar.add(Calendar.MONTH, 1);
        showCurrentMonth();
    }

    /**
     * Pushes the current month into the pager adapter, jumps back to the middle page without
     * animation and redraws the title. The navigation methods call this after changing the month.
     */
    public void showCurrentMonth() {
        adapter.setMonth(calendar);
        viewPager.setCurrentItem(1, false);
        updateTitle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Months move only once the scroll has settled on another page, not mid-drag.
        if (state == ViewPager.SCROLL_STATE_IDLE && currentPage != 1) {
            // Page 0 means the user swiped back a month and page 2 means forward a month. For
            // example, settling on page 2 while showing March moves to April and recentres.
            if (currentPage < 1) {
                moveToPreviousMonth();
            } else if (currentPage > 1) {
                moveToNextMonth();
            }
            notifyListener();
        }
    }

    public <TAdapter extends DayAdapter> TAdapter getPresentMonthAdapter() {
        return adapter.getCurrentAdapter();
    }

    public <TAdapter extends DayAdapter> TAdapter getNextMonthAdapter() {
        return adapter.getNextAdapter();
    }

    public <TAdapter extends DayAdapter> TAdapter getPreviousMonthAdapter() {
        return adapter.getPreviousAdapter();
    }

    /**
     * Attaches the three adapters needed for the current month
     *
     * @param previous  the adapter set for last month
     * @param current   the adapter set for current month
     * @param next      the adapter set for next month
     */
    public <TAdapter extends DayAdapter> void setAdapters(TAdapter previous, TAdapter current, TAdapter next) {
        adapter.setAdapters(previous, current, next);
    }

    /**
     * Only the middle page's day adapter has its selection reset; the neighbouring pages keep
     * theirs.
     */
    public <TAdapter extends DayAdapter> void refreshPresentMonth() {
        TAdapter currentAdapter = getPresentMonthAdapter();
        currentAdapter.resetSelection();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both title buttons share this handler and are told apart by view id. The listener is
        // notified after either move.
        if (id == R.id.previous_month_button) {
            moveToPreviousMonth();
        } else if (id == R.id.next_month_button) {
            moveToNextMonth();
        }
        notifyListener();
    }

    /**
     * Sets the listener that will be notified of day clicks and month changes.
     * @param listener  interface listener with 3 methods.
     */
    public void setListener(MonthListener listener) {
        // Passed on to the pager adapter so day clicks reach the same listener as month changes. A
        // null listener suppresses the month notifications here.
        this.listener = listener;
        this.adapter.setDayListener(this.listener);
    }
}
