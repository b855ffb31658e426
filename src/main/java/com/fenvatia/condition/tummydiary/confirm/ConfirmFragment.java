/*
 * Lets the user edit the entries of one chosen day. A day click stores selectedDate, and
 * refreshDiary fills the list from that day's DayRecord, found in the present month adapter, or
 * from a blank one. Swipes reach increaseCount and decreaseCount. Memo clicks open
 * MemoDialogFragment, which calls back onItemSelected and so updateMemo. Each edit changes the
 * list item, then the DayRecord found again by selectedDate, then saves it with updateRecord, or
 * with insertRecord when no record existed. A month change or the close button runs hideConfirm,
 * which empties the list and hides the close button.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.calendar.listener.MonthListener;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.base.fragment.BaseFragment;
import com.fenvatia.condition.tummydiary.listeners.ItemListener;
import com.fenvatia.condition.tummydiary.listeners.TextListener;
import com.fenvatia.condition.tummydiary.model.DayRecord;
import com.fenvatia.condition.tummydiary.model.DayRecordList;
import com.fenvatia.condition.tummydiary.model.IndexedLabel;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.variouslistview.adapter.SwipeListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the confirm screen: a month calendar and a swipe list of the selected day's entries. Each
 * count or memo change is written to the list item and to the matching DayRecord in the present
 * month's calendar data. That record is then stored under the user's id.
 */
public class ConfirmFragment extends BaseFragment implements MonthListener, ItemListener, TextListener,
        SwipeListAdapter.SwipeListener {

    /**
     * Called after each swipe edit, increase or decrease, once the data has been written.
     */
    public interface OnChangeListener {

        void onChanged();
    }

    /**
     * Read from the arguments in onCreateView and replaced in each onStart by a fresh copy from
     * the repository.
     */
    private UserProfile userItem;
    private ConfirmCalendarView calendarView;
    private ConfirmAdapter adapter;
    /**
     * Null until the first day click; every edit method looks up the day's record with it.
     */
    private Calendar selectedDate;
    /**
     * Its visibility also marks whether a day is open; onStart checks it before rebuilding the
     * list.
     */
    private RelativeLayout closeButtonLayout;
    private TummyDataDao repository;
    private OnChangeListener changeListener;

    /**
     * Creating the fragment this way is what gives onCreateView the "UserItem" argument it reads
     * without a null check.
     */
    public static ConfirmFragment newInstance(UserProfile item) {
        Bundle args = ConfirmFragment.createArguments(item);
        ConfirmFragment fragment = new ConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected static Bundle createArguments(UserProfile item) {
        Bundle args = new Bundle();
        args.putSerializable("UserItem", item);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The repository must exist before initViews, because initCalendar passes it to the
        // calendar view.
        View layout = inflater.inflate(getLayoutId(), container, false);
        Bundle args = getArguments();
        this.userItem = (UserProfile) args.getSerializable("UserItem");
        initRepository();
        initViews(layout);
        return layout;
    }

    private void initRepository() {
        this.repository = new TummyDataDao(getContext());
    }

    private void initViews(View layout) {
        initCalendar(layout);
        initCloseButton(layout);
        initRecyclerView(layout);
    }

    private void initCalendar(View layout) {
        this.calendarView = layout.findViewById(R.id.calendar_view);
        // init three months
        ConfirmCalendarAdapter previousAdapter = new ConfirmCalendarAdapter(getContext(), new DayRecordList());
        ConfirmCalendarAdapter presentAdapter = new ConfirmCalendarAdapter(getContext(), new DayRecordList());
        ConfirmCalendarAdapter nextAdapter = new ConfirmCalendarAdapter(getContext(), new DayRecordList());

        // The previous, present and next months each get their own adapter, all starting with
        // empty DayRecordLists.
        this.calendarView.setAdapters(previousAdapter, presentAdapter, nextAdapter);
        // set listener
        this.calendarView.setListener(this);
        // set repository and user
        this.calendarView.setDataAndUser(this.repository, this.userItem);
    }

    private void initCloseButton(View layout) {
        this.closeButtonLayout = layout.findViewById(R.id.action_close_button);
        this.closeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideConfirm();
                // On top of the refresh in hideConfirm, the present month adapter is told to
                // redraw all of its days.
                ConfirmFragment.this.calendarView.getPresentMonthAdapter().notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView(View layout) {
        RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // create adapter
        this.adapter = new ConfirmAdapter(getContext(), new ArrayList<IndexedLabel>());
        recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(this);
        // Swiping toward the start is set to MINUS and toward the end to PLUS; this fragment is
        // the SwipeListener, so onDecrease and onIncrease do the edits.
        this.adapter.setup(this, recyclerView, SwipeListAdapter.StartAction.MINUS, SwipeListAdapter.EndAction.PLUS);
    }

    protected int getLayoutId() {
        return R.layout.fragment_confirm;
    }

    protected Calendar getSelectedDate() {
        return this.selectedDate;
    }

    private void refreshDiary() {
        // read
        ConfirmCalendarAdapter calendarAdapter = this.calendarView.getPresentMonthAdapter();
        DayRecordList dayRecords = calendarAdapter.getDayRecords();
        // Null when the day has no stored record yet.
        DayRecord dayRecord = dayRecords.findByDate(this.selectedDate);
        // create new if required
        if (dayRecord == null)  {
            // The blank record is only used to fill the list; it is not added to the month data or
            // saved until the first edit.
            dayRecord = new DayRecord();
            dayRecord.setDate(this.selectedDate);
        }
        // bind
        DayRecord newDayRecord = new DayRecord(dayRecord);
        // bind
        this.adapter.updateItems(newDayRecord.getEntries(), this.userItem.getWcIcon(), this.userItem.getPillIcon());
    }

    protected boolean updateItem(DayRecord dayRecord) {
        // Returns the repository's result, which the edit methods do not check.
        return repository.updateRecord(this.userItem.getId(), dayRecord);
    }

    protected boolean saveItem(DayRecord dayRecord) {
        return repository.insertRecord(this.userItem.getId(), dayRecord);
    }

    /**
     * Leaves selectedDate set; the hidden close button is what later marks that no day is open.
     */
    protected void hideConfirm() {
        // clear
        this.adapter.clearAll(true);
        // hide close button
        this.closeButtonLayout.setVisibility(View.GONE);
        // refresh calendar
        this.calendarView.refreshPresentMonth();
    }

    /*
     *
     *  MonthListener
     *
     */
    @Override
    public void onMonthChanged(int year, int month) {
        // Any month change closes the open day, so the list never shows a day outside the
        // displayed month.
        hideConfirm();
    }

    @Override
    public void onDayClicked(Calendar date, int position) {
        this.selectedDate = date;
        refreshDiary();
        // Showing the close button also makes onStart rebuild this day's list when the fragment
        // starts again.
        this.closeButtonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDayLongClicked(Calendar date, int position) {

    }

    @Override
    public void onDismiss() {

    }

    /*
     *
     *  Memo Dialog
     *
     */

    @Override
    public void onTextClicked(TextView view, String memo, int position) {
        // show memo dialog
        FragmentManager fm = getFragmentManager();
        // This fragment becomes the dialog's target, so OK comes back through onItemSelected and
        // cancel through the empty onDismiss.
        MemoDialogFragment dialog = MemoDialogFragment.newInstance(this, memo, position);
        dialog.show(fm, MemoDialogFragment.class.getSimpleName());
    }

    @Override
    public void onItemSelected(String memo, int position) {
        updateMemo(memo, position);
    }

    /**
     * The row position is also used as the entry index in the DayRecord, so rows and entries must
     * stay in the same order.
     */
    protected void updateMemo(String memo, int position) {
        // update
        IndexedLabel item = this.adapter.getItem(position);
        item.setMemo(memo);
        this.adapter.refreshItem(position);
        // update data
        ConfirmCalendarAdapter calendarAdapter = this.calendarView.getPresentMonthAdapter();
        DayRecordList dayRecords = calendarAdapter.getDayRecords();
        DayRecord dayRecord = dayRecords.findByDate(this.selectedDate);
        // found
        if (dayRecord != null)  {
            // The stored record is edited in place inside the month data, then written with
            // updateRecord.
            dayRecord.getEntry(position).setMemo(memo);
            updateItem(dayRecord);
        }
        else {
            // new day record
            DayRecord newDayRecord = new DayRecord();
            newDayRecord.setDate(this.selectedDate);
            newDayRecord.getEntry(position).setMemo(memo);
            // Adding the new record to the month data means the next edit on this day finds it and
            // updates instead of inserting.
            dayRecords.addItem(newDayRecord);
            // save
            saveItem(newDayRecord);
        }
    }

    /**
     * The user is reloaded by id so icon changes show. The list is only rebuilt while
     * the close button is visible, which means a day has been selected.
     */
    @Override
    public void onStart() {
        super.onStart();
        // set user metadata
        this.userItem = this.repository.getUser(getContext(), this.userItem.getId());
        this.calendarView.setUserItem(this.userItem);
        // refresh calendar
        this.calendarView.showCurrentMonth();
        if (this.closeButtonLayout.getVisibility() == View.VISIBLE) {
            refreshDiary();
        }
    }

    /*
     *
     *  SwipeListener
     *
     */

    @Override
    public void onIncrease(int position) {
        increaseCount(position);
    }

    protected void increaseCount(int position) {
        IndexedLabel item = this.adapter.getItem(position);
        // No upper limit is checked. For example, a row at 2 becomes 3 and is written to both
        // places.
        int newCount = item.getCount() + 1;
        item.setCount(newCount);
        // update
        this.adapter.refreshItem(position);
        // update data
        ConfirmCalendarAdapter calendarAdapter = this.calendarView.getPresentMonthAdapter();
        DayRecordList dayRecords = calendarAdapter.getDayRecords();
        DayRecord dayRecord = dayRecords.findByDate(this.selectedDate);
        // found
        if (dayRecord != null)  {
            dayRecord.getEntry(position).setCount(newCount);
            updateItem(dayRecord);
        }
        else {
            // new day record
            DayRecord newDayRecord = new DayRecord();
            newDayRecord.setDate(this.selectedDate);
            newDayRecord.getEntry(position).setCount(newCount);
            // For example, the first plus on an empty day turns 0 into 1, builds the record,
            // inserts it, and the check below redraws the calendar.
            dayRecords.addItem(newDayRecord);
            // save
            saveItem(newDayRecord);
        }
        // Only the step from 0 to 1 redraws the calendar, since that is when the day first gets an
        // entry; later steps only refresh the row.
        if (newCount == 1) {
            calendarAdapter.notifyDataSetChanged();
        }
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }
    }

    @Override
    public void onDecrease(int position) {
        decreaseCount(position);
    }

    protected void decreaseCount(int position) {
        IndexedLabel item = this.adapter.getItem(position);
        int newCount = item.getCount() - 1;
        // At 0 the result would be -1, so nothing is changed or written. For example, 1 becomes 0
        // and is saved, while 0 stays 0.
        if (newCount >= 0) {
            item.setCount(newCount);
            // update
            this.adapter.refreshItem(position);
            ConfirmCalendarAdapter calendarAdapter = this.calendarView.getPresentMonthAdapter();
            DayRecordList dayRecords = calendarAdapter.getDayRecords();
            DayRecord dayRecord = dayRecords.findByDate(this.selectedDate);
            dayRecord.getEntry(position).setCount(newCount);
            // save
            updateItem(dayRecord);
            // on zero
            if (newCount == 0) {
                // The day's last entry just reached zero, so the calendar redraws that day.
                calendarAdapter.notifyDataSetChanged();
            }
        }
        // This runs outside the guard above, so it is also called when the count was already zero
        // and nothing changed.
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }
    }

    public void setChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }
}
