/*
 * Robolectric tests that launch the main activity the way the launcher does and check what appears
 * at start. The first test covers the leak-display component, a logged indexing message and the
 * first-run tutorial offer. Later tests cover the licence refusal dialog, the guided tutorial
 * steps and the review prompt. Every launch goes through start(), which builds ConfirmActivity to
 * its resumed state and drains the main looper so that dialogs posted during startup are already
 * showing. Dialogs are then found by their visible title through dialog(), and the tutorial's
 * overlay through a recursive search of the window's views.
 */
package com.fenvatia.condition.tummydiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvatia.condition.tummydiary.confirm.ConfirmActivity;
import com.fenvatia.condition.tummydiary.confirm.ConfirmCalendarView;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.dialogs.ReviewPrompt;
import com.fenvatia.condition.tummydiary.model.DayRecord;
import com.fenvatia.condition.tummydiary.tutorial.confirm.TutorialConfirmActivity;
import com.fenvatia.license.prefs.LicensePreferences;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app does when it starts: its services, the first-run tutorial dialog, the licence
 * check (whose stand-in always refuses) and the tutorial itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Application context used by every launch within a test. Preferences written during one
     * start() are therefore seen by the next, which the first test relies on when it checks the
     * second launch.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartOffersTheTutorialAndTheSecondDoesNot() throws Exception {
        Activity first = start();
        // The test polls for the component's enabled state because it may change only after
        // start() returns. The loop allows up to 500 waits of 10 ms, about five seconds, and the
        // assertEquals below then fails with whatever state was last read.
        ComponentName leaks = new ComponentName(context, "com.squareup.leakcanary.internal.DisplayLeakActivity");
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < 500 && packageManager.getComponentEnabledSetting(leaks)
                != PackageManager.COMPONENT_ENABLED_STATE_ENABLED; i++) {
            Thread.sleep(10);
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(leaks));
        assertEquals(leaks.getClassName(), packageManager.getActivityInfo(leaks, 0).name);
        boolean indexed = false;
        // At least one entry logged under the tag TEST must contain the view-action message; any
        // single match sets indexed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TEST")) {
            indexed |= item.msg.contains("Successfully started view action");
        }
        assertTrue(indexed);

        // The expected title is the tutorial title resource formatted with the app name, and
        // dialog() compares titles as exact strings.
        String welcome = context.getString(R.string.tutorial_dialog_title, context.getString(R.string.app_name));
        // Accepting the offer must start the tutorial activity. Idling the looper runs any posted
        // start before the shadow's queue of started activities is read.
        dialog(welcome).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TutorialConfirmActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The next start, also in a new process that loads the stored settings again.
        start();
        ((AppApplication) context).getSettings().load(context);
        // After the settings are reloaded, a further launch must not show the welcome dialog;
        // dialog() returns null when no showing dialog carries that title.
        start();
        assertNull(dialog(welcome));
    }

    @Test
    public void licenceRefusalKeepsItsDialogUntilExitOrCancel() {
        String title = context.getString(R.string.license_verification_library_alert_dialog_title);
        Activity activity = start();
        // The refusal appears at start with its title and its message resource as the body text.
        AlertDialog refusal = dialog(title);
        assertEquals(context.getString(R.string.license_verification_library_alert_dialog_message),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // Back and Search, each sent as a key down followed by a key up, must neither dismiss the
        // dialog nor finish the activity. The dialog can therefore be left only through its
        // buttons.
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_SEARCH}) {
            refusal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            refusal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        ShadowLooper.idleMainLooper();
        assertTrue(refusal.isShowing());
        assertFalse(activity.isFinishing());
        // The negative button finishes the activity.
        refusal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // A second launch shows the same dialog again. Its positive button also finishes the
        // activity, and the licence preference stays false.
        activity = start();
        dialog(title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertFalse(LicensePreferences.isLicensed(context));
    }

    @Test
    public void tutorialShowsItsStepsInOrderAndFinishes() {
        // The tutorial is reached from the drawer menu item, which starts TutorialConfirmActivity;
        // the recorded intent is then used to build that activity here.
        ConfirmActivity main = start();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_tutorial, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialConfirmActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(TutorialConfirmActivity.class, intent).setup().get();
        // Idling one simulated second lets the overlay appear. Its first step is checked against
        // the fixed x value 1000000, as is the last step further down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShowcaseView showcase = showcase(activity.getWindow().getDecorView());
        Button next = showcase.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
        assertEquals(context.getString(R.string.next), next.getText().toString());
        assertEquals(1000000, showcase.getShowcaseX());

        ConfirmCalendarView calendar = activity.findViewById(R.id.calendar_view);
        ViewGroup pager = calendar.findViewById(R.id.days_view_pager);
        GridView grid = null;
        // The pager may hold the pages of other months as children, so the present month's page is
        // chosen by comparing adapters.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((GridView) pager.getChildAt(i)).getAdapter() == calendar.getPresentMonthAdapter()) {
                grid = (GridView) pager.getChildAt(i);
            }
        }
        // This is the second cell of the present month's grid. The final assertion checks that the
        // tutorial left no stored record for this day for user 0.
        Calendar day = (Calendar) grid.getItemAtPosition(1);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Each step is a pair {row, view id}. A row of -1 means the view is looked up in the
        // activity, while 0 and 1 are children of the recycler. The day-grid step targets the
        // grid's second child, the cell for day.
        int[][] steps = {{-1, R.id.day_grid_view}, {0, R.id.count_text}, {0, R.id.memo_edit},
                {1, R.id.count_text}, {1, R.id.memo_edit}, {-1, R.id.wc_elapsed_days_text}};
        for (int[] step : steps) {
            next.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The overlay must be centred on the step's target. For a view at window location (20,
            // 100) that is 80 by 40, the expected centre is (20 + 40, 100 + 20) = (60, 120), using
            // integer halves.
            View target = step[1] == R.id.day_grid_view ? grid.getChildAt(1)
                    : step[0] < 0 ? activity.findViewById(step[1]) : rows.getChildAt(step[0]).findViewById(step[1]);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            assertEquals(at[0] + target.getWidth() / 2, showcase.getShowcaseX());
            assertEquals(at[1] + target.getHeight() / 2, showcase.getShowcaseY());
        }
        // After the six steps, a memo is typed and confirmed inside the tutorial. The final
        // database check shows that it does not reach the stored records for day.
        rows.getChildAt(0).findViewById(R.id.memo_edit).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog memo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) memo.findViewById(R.id.memo_edit)).setText("only a try");
        memo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // One more Next brings the last step, whose button reads Finish. Only the following click
        // finishes the activity.
        next.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(context.getString(R.string.finish), next.getText().toString());
        assertEquals(1000000, showcase.getShowcaseX());
        assertFalse(activity.isFinishing());
        next.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(new TummyDataDao(context).queryRecords(0, day, day).getItems().isEmpty());
    }

    @Test
    public void reviewPromptShowsAtTheMainScreenOnceThirtyLaunchesAreCounted() {
        // Each call counts one launch, so thirty are counted before the main screen opens.
        for (int i = 0; i < 30; i++) {
            ReviewPrompt.setupReviewPrompt(context);
        }
        start();
        String title = context.getString(R.string.review_dialog_message_title, context.getString(R.string.app_name));
        // The review dialog is a platform AlertDialog, not the support one. dialog() only reads
        // the support title view, so this loop matches the title through the platform dialog's
        // shadow instead.
        android.app.AlertDialog review = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof android.app.AlertDialog
                    && title.equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle()))) {
                review = (android.app.AlertDialog) dialog;
            }
        }
        // The positive and neutral buttons carry the review-to and review-not texts.
        assertEquals(context.getString(R.string.review_to),
                review.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(context.getString(R.string.review_not),
                review.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    /**
     * Builds the activity from the package's launch intent and takes it through create, start and
     * resume with setup(). It then drains the main looper so that work posted during startup, such
     * as showing dialogs, has already run.
     */
    private ConfirmActivity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ConfirmActivity activity = Robolectric.buildActivity(ConfirmActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The dialog on screen with that title, or null. */
    private static AlertDialog dialog(String title) {
        // getShownDialogs also returns dialogs that have since been dismissed, so each candidate
        // must still be showing. A dialog without the support title view is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            if (dialog.isShowing() && view != null && title.equals(view.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first ShowcaseView in child order. A view that is not a
     * ViewGroup ends its branch with null.
     */
    private static ShowcaseView showcase(View view) {
        if (view instanceof ShowcaseView) {
            return (ShowcaseView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ShowcaseView found = showcase(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
