/*
 * Robolectric tests that drive ConfirmActivity through its views with native graphics, so cells
 * and rows have real sizes, touch swipes land on real positions and pixels can be read. Each test
 * launches the activity with start() and acts through taps, swipes, dialogs and drawer items.
 * Before views are inspected, frames() draws and idles for about a simulated second so that
 * scrolls and animations have settled. Outcomes are checked both on screen and in the database
 * through a TummyDataDao on the same context. The calendar helpers find the present month's grid
 * among the pager's pages and map a day to its cell by comparing record keys.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.calendar.util.CalendarUtils;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.model.DayRecord;
import com.fenvatia.condition.tummydiary.model.DayRecordList;
import com.fenvatia.condition.tummydiary.model.IndexedLabel;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.condition.tummydiary.settings.PremiumAddUserOptionActivity;
import com.fenvatia.condition.tummydiary.settings.PremiumOptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The diary on the main screen, used as a person would: the calendar, the two rows of a day,
 * their counts and memos, and the users of the drawer. On a phone's screen, where the whole month
 * stays in view while a day's rows are open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ConfirmDiaryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This DAO uses the same application context as the activity. Records written through the
     * screen can therefore be read back here, and records inserted here are seen by the next
     * start().
     */
    private final TummyDataDao dao = new TummyDataDao(context);
    /**
     * Captured when the test object is built; every expected day, month title and grid position is
     * derived from it.
     */
    private final Calendar today = Calendar.getInstance();
    /**
     * Set by start(). The view helpers below read the current activity from this field, so they
     * depend on start() having run.
     */
    private ConfirmActivity activity;

    @Test
    public void calendarShowsTheMonthAndTheTappedDay() {
        start();
        assertEquals(title(0), text(R.id.title_text));
        // The header labels are tagged dayOfTheWeek1 to dayOfTheWeek7 after Calendar.SUNDAY (1) to
        // SATURDAY (7). Each is compared with the locale's short weekday name at that same index.
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            assertEquals(weekdays[day], ((TextView) activity.getWindow().getDecorView()
                    .findViewWithTag("dayOfTheWeek" + day)).getText().toString());
        }
        // The grid starts its weeks on Sunday, so a cell's column is position % 7 = DAY_OF_WEEK -
        // 1; a Wednesday (4) lands in column 3.
        int position = position(today);
        assertEquals(today.get(Calendar.DAY_OF_WEEK) - 1, position % 7);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)),
                ((TextView) cell(today).findViewById(R.id.day_text)).getText().toString());

        // Next, then Previous twice, leaves the calendar one month back.
        activity.findViewById(R.id.next_month_button).performClick();
        assertEquals(title(1), text(R.id.title_text));
        activity.findViewById(R.id.previous_month_button).performClick();
        activity.findViewById(R.id.previous_month_button).performClick();
        assertEquals(title(-1), text(R.id.title_text));
        View pager = activity.findViewById(R.id.days_view_pager);
        // A leftward swipe, from near the right edge to x = 10, moves one month forward to the
        // present month. The rightward swipe goes back again, and the last swipe restores the
        // present month so that cell(today) can find it.
        swipe(pager, pager.getWidth() - 10, 10, pager.getHeight() / 2f);
        assertEquals(title(0), text(R.id.title_text));
        swipe(pager, 10, pager.getWidth() - 10, pager.getHeight() / 2f);
        assertEquals(title(-1), text(R.id.title_text));
        swipe(pager, pager.getWidth() - 10, 10, pager.getHeight() / 2f);

        // Before selection, the sampled pixel is transparent (0). After the tap, it has the
        // selected-day colour.
        assertEquals(0, circle(cell(today)));
        tap(today);
        assertEquals(ContextCompat.getColor(context, R.color.selectedDayColor), circle(cell(today)));
        // A tapped day opens exactly two rows, WC then pill, with a count of "0" and an empty
        // memo.
        assertEquals(2, rows().getChildCount());
        assertIcon(R.drawable.ic_wc_default, row(0));
        assertIcon(R.drawable.ic_pill_default, row(1));
        assertEquals("0", count(0));
        assertEquals("", memo(1));

        // Closing hides the close button, removes both rows and clears the selection circle.
        activity.findViewById(R.id.action_close_button).performClick();
        frames();
        assertEquals(0, rows().getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.action_close_button).getVisibility());
        assertEquals(0, circle(cell(today)));
    }

    @Test
    public void swipesCountTheDayInTheDatabase() {
        start();
        tap(today);
        // A swipe toward the right adds one to the row's count and a swipe toward the left removes
        // one. Each change is stored at once and updates the day cell's icon and the elapsed-days
        // text.
        swipeRow(0, true);
        assertEquals("1", count(0));
        assertEquals(1, stored(0, today).getEntry(0).getCount());
        assertEquals(View.VISIBLE, cell(today).findViewById(R.id.wc_image).getVisibility());
        assertEquals(context.getString(R.string.elapsed_days_today), text(R.id.wc_elapsed_days_text));

        swipeRow(1, true);
        swipeRow(1, true);
        assertEquals("2", count(1));
        assertEquals(2, stored(0, today).getEntry(1).getCount());
        assertEquals(View.VISIBLE, cell(today).findViewById(R.id.pill_image).getVisibility());

        swipeRow(0, false);
        assertEquals("0", count(0));
        assertEquals(0, stored(0, today).getEntry(0).getCount());
        assertEquals(View.GONE, cell(today).findViewById(R.id.wc_image).getVisibility());
        assertEquals(context.getString(R.string.elapsed_days_none), text(R.id.wc_elapsed_days_text));
    }

    @Test
    public void memoOkStoresTheTextAndCancelChangesNothing() {
        start();
        tap(today);
        // The positive button stores the typed memo and shows it in the row. The negative button
        // on row 1 changes neither the row nor the database, and row 0's earlier memo stays.
        AlertDialog dialog = openMemo(0);
        ((EditText) dialog.findViewById(R.id.memo_edit)).setText("after lunch");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        assertEquals("after lunch", memo(0));
        assertEquals("after lunch", stored(0, today).getEntry(0).getMemo());

        dialog = openMemo(1);
        ((EditText) dialog.findViewById(R.id.memo_edit)).setText("two pills");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames();
        assertEquals("", memo(1));
        assertEquals("", stored(0, today).getEntry(1).getMemo());
        assertEquals("after lunch", stored(0, today).getEntry(0).getMemo());
    }

    @Test
    public void drawerListsTheUsersAndShowsTheChosenOnesRecords() {
        start();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        Menu users = navigation.getMenu().findItem(R.id.users).getSubMenu();
        // At first the users submenu holds only the default user.
        assertEquals(1, users.size());
        assertEquals(context.getString(R.string.default_user_name), users.getItem(0).getTitle().toString());
        tap(today);
        // This count belongs to the default user, and it later tells the two users' records apart.
        swipeRow(0, true);

        // The premium options screen is started for result with request code 101. The test
        // registers Ann directly through PremiumAddUserOptionActivity and then delivers result
        // code 200 for that intent, after which the drawer lists the new user.
        navigation.getMenu().performIdentifierAction(R.id.nav_premium_options, 0);
        ShadowActivity.IntentForResult premium = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PremiumOptionsActivity.class.getName(), premium.intent.getComponent().getClassName());
        assertEquals(101, premium.requestCode);
        PremiumAddUserOptionActivity addUser = Robolectric.setupActivity(PremiumAddUserOptionActivity.class);
        ((EditText) addUser.findViewById(R.id.name_edit)).setText("Ann");
        addUser.findViewById(R.id.registration_button).performClick();
        shadowOf(activity).receiveResult(premium.intent, 200, null);
        frames();
        assertEquals(2, users.size());
        assertEquals("Ann", users.getItem(1).getTitle().toString());

        // Ann has no WC day, so her view shows none. Choosing the default user again brings back
        // today's count from above.
        choose(navigation, "Ann");
        assertEquals(context.getString(R.string.elapsed_days_none), text(R.id.wc_elapsed_days_text));
        assertEquals(View.GONE, cell(today).findViewById(R.id.wc_image).getVisibility());
        choose(navigation, context.getString(R.string.default_user_name));
        assertEquals(context.getString(R.string.elapsed_days_today), text(R.id.wc_elapsed_days_text));
        assertEquals(View.VISIBLE, cell(today).findViewById(R.id.wc_image).getVisibility());
    }

    @Test
    public void rulesOfUsersDaysAndCounts() {
        // A new user takes the next free id; the default user has 0.
        UserProfile ann = new UserProfile(context);
        UserProfile bob = new UserProfile(context);
        // Both inserts must report success. insertUser sets the id on the profile object passed
        // in, which the next two lines read.
        assertTrue(dao.insertUser(context, ann) && dao.insertUser(context, bob));
        assertEquals(1, ann.getId());
        assertEquals(2, bob.getId());

        // The latest day with a WC above 0 counts: not a later day with pills only, nor another
        // user's day. These days lie before any month grid that holds today.
        dao.insertRecord(0, record(daysAgo(40), 1, 0));
        dao.insertRecord(0, record(daysAgo(38), 0, 2));
        dao.insertRecord(1, record(today, 1, 0));
        // The latest date comes back as a formatKey string. User 2 has no records, so the result
        // is null.
        assertEquals(DayRecord.formatKey(daysAgo(40)), dao.getLatestRecordDate(0));
        assertNull(dao.getLatestRecordDate(2));

        // A month queries the days of its grid, from the first cell (a day of the month before
        // where the 1st is not a Sunday) to its last day, not the 1st of the next month.
        List<Calendar> grid = CalendarUtils.getMonthGrid(today);
        Calendar first = grid.get(0);
        // Cloned so that adding a day does not move the grid's own last Calendar.
        Calendar after = (Calendar) grid.get(grid.size() - 1).clone();
        after.add(Calendar.DAY_OF_MONTH, 1);
        dao.insertRecord(0, record(first, 0, 1));
        dao.insertRecord(0, record(after, 0, 1));

        start();
        // The default user's latest WC day was 40 days ago, and that number is the format argument
        // of the elapsed-days text.
        assertEquals(context.getString(R.string.elapsed_days, 40), text(R.id.wc_elapsed_days_text));
        ConfirmCalendarView calendar = activity.findViewById(R.id.calendar_view);
        // The present month's adapter holds the first-cell record but not the day after the last
        // cell; that record is held by the next month's adapter. Today has no record for user 0.
        DayRecordList month = ((ConfirmCalendarAdapter) calendar.getPresentMonthAdapter()).getDayRecords();
        assertNotNull(month.findByDate(first));
        assertNull(month.findByDate(after));
        assertNull(month.findByDate(today));
        assertNotNull(((ConfirmCalendarAdapter) calendar.getNextMonthAdapter()).getDayRecords().findByDate(after));
        // Child 0 is the grid's first cell, and its pill count of 1 makes the pill icon visible.
        assertEquals(View.VISIBLE, grid().getChildAt(0).findViewById(R.id.pill_image).getVisibility());

        // A count at 0 does not go below it, and nothing is stored for it.
        tap(today);
        swipeRow(0, false);
        assertEquals("0", count(0));
        DayRecord record = stored(0, today);
        // Either no record exists or its WC count is 0, and both outcomes pass.
        assertTrue(record == null || record.getEntry(0).getCount() == 0);
    }

    /**
     * Launches from the package's launch intent, sets the activity up to the resumed state, then
     * calls frames() so layout and drawing have run before views are read.
     */
    private void start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(ConfirmActivity.class, launch).setup().get();
        frames();
    }

    /** Lets the screen draw a second of frames, which runs scrolls and animations to their end. */
    private void frames() {
        // One bitmap the size of the window is reused for all 60 draws, and 60 idles of 16 ms add
        // up to 960 ms of simulated time. The window must already be laid out, because
        // createBitmap throws on a zero width or height.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
    }

    /**
     * Sends one down event, ten moves 10 ms apart in equal steps, and an up event 110 ms after the
     * down. For a swipe from 10 to 350, the moves land at 44, 78, and so on up to 350. The closing
     * frames() lets page settling or fling animations finish.
     */
    private void swipe(View view, float fromX, float toX, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, toX, y, 0));
        frames();
    }

    private void swipeRow(int slot, boolean towardEnd) {
        RecyclerView rows = rows();
        View row = row(slot);
        float y = row.getTop() + row.getHeight() / 2f;
        // The swipe crosses the whole recycler, 10 px in from each edge, at the vertical centre of
        // the row. The row's top is relative to the recycler, which is also the space the event is
        // dispatched in.
        swipe(rows, towardEnd ? 10 : rows.getWidth() - 10, towardEnd ? rows.getWidth() - 10 : 10, y);
    }

    private GridView grid() {
        ConfirmCalendarView calendar = activity.findViewById(R.id.calendar_view);
        ViewGroup pager = calendar.findViewById(R.id.days_view_pager);
        // Only a page whose adapter is the present month's counts. Without one, the method fails
        // with an AssertionError rather than returning null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((GridView) pager.getChildAt(i)).getAdapter() == calendar.getPresentMonthAdapter()) {
                return (GridView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("the present month is not shown");
    }

    private int position(Calendar day) {
        GridView grid = grid();
        for (int i = 0; i < grid.getCount(); i++) {
            // Cells are compared by formatKey, so only the date matters and the time of day does
            // not.
            if (DayRecord.formatKey((Calendar) grid.getItemAtPosition(i)).equals(DayRecord.formatKey(day))) {
                return i;
            }
        }
        throw new AssertionError("no cell for " + DayRecord.formatKey(day));
    }

    private View cell(Calendar day) {
        // GridView children exist only for visible positions, so the child index is the adapter
        // position minus the first visible position.
        return grid().getChildAt(position(day) - grid().getFirstVisiblePosition());
    }

    private void tap(Calendar day) {
        // performItemClick calls the grid's item click listener with the cell and its position, as
        // a real tap would.
        grid().performItemClick(cell(day), position(day), 0);
        frames();
    }

    /** The colour in the middle of the cell's left half, where the selection circle is drawn. */
    private static int circle(View cell) {
        // Only the cell is drawn, into a fresh bitmap, so no other view covers the sample. A 48 by
        // 48 cell is sampled at (12, 24).
        Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(bitmap));
        return bitmap.getPixel(cell.getWidth() / 4, cell.getHeight() / 2);
    }

    private RecyclerView rows() {
        return activity.findViewById(R.id.recycler_view);
    }

    private View row(int slot) {
        return rows().getChildAt(slot);
    }

    private String count(int slot) {
        // The count text of the row at that child index in the recycler.
        return ((TextView) row(slot).findViewById(R.id.count_text)).getText().toString();
    }

    private String memo(int slot) {
        return ((TextView) row(slot).findViewById(R.id.memo_edit)).getText().toString();
    }

    private static void assertIcon(int res, View row) {
        ImageView icon = row.findViewById(R.id.icon_image);
        // Compares the resource id the drawable was created from, read through its shadow, rather
        // than pixels.
        assertEquals(res, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private AlertDialog openMemo(int slot) {
        row(slot).findViewById(R.id.memo_edit).performClick();
        frames();
        // Takes the most recently created dialog and requires it to be showing, so a memo tap that
        // opened nothing fails here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void choose(NavigationView navigation, String name) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the name, ignoring case, so each hit is
        // compared exactly. The click then goes to the hit's parent view.
        navigation.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(name)) {
                ((View) view.getParent()).performClick();
                frames();
                return;
            }
        }
        throw new AssertionError("no user " + name + " in the drawer");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String title(int months) {
        // The shifted month's own year is used, so one month back from a January gives December of
        // the year before. The short month name gets its first letter upper-cased, for example
        // "mar" becomes "Mar".
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, months);
        String name = new DateFormatSymbols().getShortMonths()[month.get(Calendar.MONTH)];
        return context.getString(R.string.calendar_title_format,
                name.substring(0, 1).toUpperCase() + name.substring(1), month.get(Calendar.YEAR));
    }

    private Calendar daysAgo(int days) {
        // Cloned so that today itself is never changed.
        Calendar day = (Calendar) today.clone();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    private DayRecord stored(int userId, Calendar day) {
        // Queries the one-day range from day to day for the user. Returns null when nothing is
        // stored, otherwise the first record.
        List<DayRecord> records = dao.queryRecords(userId, day, day).getItems();
        return records.isEmpty() ? null : records.get(0);
    }

    private static DayRecord record(Calendar day, int wc, int pill) {
        // Builds a record for that day with the WC count and the pill count as its two entries, in
        // row order, each with empty text.
        return new DayRecord(day, new IndexedLabel(wc, ""), new IndexedLabel(pill, ""));
    }
}
