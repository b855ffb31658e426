/*
 * Runs the confirm screen as a scripted tutorial. Each showcase click arrives in onStep with the
 * helper's counter, which is mapped to a TutorialStep by subtracting one, and the matching show or
 * advance method moves to the next highlighted view. Most advance methods act only when the
 * fragment's own step field matches, so a click mapped to a step the fragment has left does
 * nothing. The selection step goes through onDayClicked, which then queues the WC count step.
 * saveItem and updateItem report success without calling the parent, and the tutorial ends by
 * finishing the host activity.
 */
package com.fenvatia.condition.tummydiary.tutorial.confirm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.confirm.ConfirmCalendarAdapter;
import com.fenvatia.condition.tummydiary.confirm.ConfirmFragment;
import com.fenvatia.condition.tummydiary.confirm.ConfirmToolbar;
import com.fenvatia.condition.tummydiary.model.DayRecord;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.condition.tummydiary.tutorial.TutorialHelper;

import java.util.Calendar;

public final class TutorialConfirmFragment extends ConfirmFragment implements TutorialHelper.TutorialListener {
    private Activity activity;
    private TutorialHelper tutorialHelper;
    /**
     * The step currently on screen. The advance methods check it before they move on.
     */
    private TutorialConfirmFragment.TutorialStep step = TutorialStep.SELECT_DESCRIPTION;

    public static TutorialConfirmFragment newInstance(UserProfile userProfile) {
        Bundle bundle = createArguments(userProfile);
        TutorialConfirmFragment fragment = new TutorialConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts the sequence: the helper's counter is 1, so the first click maps to
     * SELECT_DESCRIPTION. The listener is set last, after the button text and position.
     */
    private void startTutorial() {
        tutorialHelper = new TutorialHelper(activity);
        tutorialHelper.showFirst(getString(R.string.tutorial_calendar_content_title_tutorial_start), getString(R.string.tutorial_calendar_content_text_tutorial_start, getString(R.string.app_name), getString(R.string.app_name)));
        tutorialHelper.setNextButtonText();
        tutorialHelper.updateButtonPosition();
        tutorialHelper.setTutorialListener(this);
    }

    private void showSelectStep() {
        step = TutorialStep.SELECT;
        GridView gridView = getView().findViewById(R.id.day_grid_view);
        // GridView.getChildAt counts visible children, while the adapter in advanceSelect uses
        // data positions. Both use 1 here, so the cell that is highlighted is the one selected
        // next.
        View gridChild = gridView.getChildAt(1);
        tutorialHelper.showStepAt(getString(R.string.tutorial_calendar_content_title_select), getString(R.string.tutorial_calendar_content_text_select), gridChild);
    }

    private void advanceSelect() {
        if (step == TutorialStep.SELECT) {
            GridView gridView = getView().findViewById(R.id.day_grid_view);
            ConfirmCalendarAdapter adapter = (ConfirmCalendarAdapter) gridView.getAdapter();
            int position = 1;
            adapter.setSelectedPosition(position);
            // Calling onDayClicked directly reaches the override below, which queues
            // showWcCountStep. This is how the SELECT step moves to WC_COUNT.
            onDayClicked(adapter.getItem(position), position);
        }
    }

    private void showWcCountStep() {
        step = TutorialStep.WC_COUNT;
        // The lookup is deferred with post, so the recycler view's first row is read after the
        // work already queued on the UI thread rather than inside the day-click call.
        getView().findViewById(R.id.bottom_sheet_linear).post(new Runnable() {
            @Override
            public void run() {
                RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
                // Row 0 of the recycler view holds the count and memo views used by the WC steps;
                // row 1 holds the ones used by the pill steps.
                View countText = recyclerView.getChildAt(0).findViewById(R.id.count_text);
                tutorialHelper.showStepAt(getString(R.string.tutorial_calendar_content_title_wc_count), getString(R.string.tutorial_calendar_content_text_wc_count), countText);
            }
        });
    }

    private void advanceWcCount() {
        if (step == TutorialStep.WC_COUNT) {
            ConfirmToolbar confirmToolbar = activity.findViewById(R.id.confirm_toolbar);
            // Before moving to the memo step, the toolbar's elapsed-days text is set from the
            // selected date, formatted by DayRecord.formatKey.
            confirmToolbar.setElapsedDaysText(DayRecord.formatKey(getSelectedDate()));
            showWcMemoStep();
        }
    }

    private void showWcMemoStep() {
        step = TutorialStep.WC_MEMO;
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        View memoEdit = recyclerView.getChildAt(0).findViewById(R.id.memo_edit);
        tutorialHelper.showStepAt(getString(R.string.tutorial_calendar_content_title_wc_memo), getString(R.string.tutorial_calendar_content_text_wc_memo), memoEdit);
    }

    private void advanceWcMemo() {
        if (step == TutorialStep.WC_MEMO) {
            showPillCountStep();
        }
    }

    private void showPillCountStep() {
        step = TutorialStep.PILL_COUNT;
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        View countText = recyclerView.getChildAt(1).findViewById(R.id.count_text);
        tutorialHelper.showStepAt(getString(R.string.tutorial_calendar_content_title_pill_count), getString(R.string.tutorial_calendar_content_text_pill_count), countText);
    }

    private void advancePillCount() {
        if (step == TutorialStep.PILL_COUNT) {
            showPillMemoStep();
        }
    }

    private void showPillMemoStep() {
        step = TutorialStep.PILL_MEMO;
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        View memoEdit = recyclerView.getChildAt(1).findViewById(R.id.memo_edit);
        tutorialHelper.showStepAt(getString(R.string.tutorial_calendar_content_title_pill_memo), getString(R.string.tutorial_calendar_content_text_pill_memo), memoEdit);
    }

    private void advancePillMemo() {
        if (step == TutorialStep.PILL_MEMO) {
            showWcElapsedStep();
        }
    }

    private void showWcElapsedStep() {
        step = TutorialStep.WC_ELAPSED_DAYS;
        // This view is found through the activity, not the fragment's own view.
        View elapsedDaysText = activity.findViewById(R.id.wc_elapsed_days_text);
        tutorialHelper.showStepAt(getString(R.string.tutorial_calendar_content_title_wc_elapsed_days), getString(R.string.tutorial_calendar_content_text_wc_elapsed_days), elapsedDaysText);
    }

    private void advanceWcElapsed() {
        if (step == TutorialStep.WC_ELAPSED_DAYS) {
            showEndStep();
        }
    }

    private void showEndStep() {
        // The premium option string is filled into the end text's placeholder.
        String premiumOption = getString(R.string.premium_option);
        tutorialHelper.showLast(getString(R.string.tutorial_calendar_content_title_end), getString(R.string.tutorial_calendar_content_text_end, premiumOption));
    }

    private void finishTutorial() {
        activity.finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onFinished(View v) {
        finishTutorial();
    }

    @Override
    public void onStep(View v, int stepNum) {
        // Trace: the click after showFirst gives stepNum 1, which maps to ordinal 0,
        // SELECT_DESCRIPTION. Each showStepAt then raises the helper's counter, so stepNum 7 maps
        // to WC_ELAPSED_DAYS and calls showEndStep. A counter of -1 never reaches here, because
        // the helper routes it to onFinished.
        TutorialStep tutorialStep = TutorialStep.fromOrdinal(stepNum - 1);
        switch (tutorialStep) {
            case SELECT_DESCRIPTION:
                showSelectStep();
                break;
            case SELECT:
                advanceSelect();
                break;
            case WC_COUNT:
                advanceWcCount();
                break;
            case WC_MEMO:
                advanceWcMemo();
                break;
            case PILL_COUNT:
                advancePillCount();
                break;
            case PILL_MEMO:
                advancePillMemo();
                break;
            case WC_ELAPSED_DAYS:
                advanceWcElapsed();
                break;
            case LAST_DESCRIPTION:
                showEndStep();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean saveItem(DayRecord dayRecord) {
        return true;
    }

    @Override
    protected boolean updateItem(DayRecord dayRecord) {
        return true;
    }

    @Override
    public void onDayClicked(Calendar day, int position) {
        super.onDayClicked(day, position);
        showWcCountStep();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; onAttach assigns it again.
        activity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once, and the null check keeps one helper and one showcase for
        // the fragment's lifetime.
        if (tutorialHelper == null) {
            startTutorial();
        }
    }

    @Override
    protected void updateMemo(String memo, int position) {
        super.updateMemo(memo, position);
    }

    @Override
    protected void increaseCount(int position) {
        super.increaseCount(position);
    }

    @Override
    protected void decreaseCount(int position) {
        super.decreaseCount(position);
    }

    private enum TutorialStep {
        SELECT_DESCRIPTION,
        SELECT,
        WC_COUNT,
        WC_MEMO,
        PILL_COUNT,
        PILL_MEMO,
        WC_ELAPSED_DAYS,
        LAST_DESCRIPTION;

        private static final String TAG = TutorialConfirmFragment.TutorialStep.class.getSimpleName();

        /**
         * Finds the constant by a linear scan over values(). Any ordinal outside 0–7, such as -1
         * from a stepNum of 0, throws IllegalArgumentException.
         */
        private static TutorialConfirmFragment.TutorialStep fromOrdinal(int ordinal) {
            TutorialConfirmFragment.TutorialStep[] steps = values();

            for (int index = 0; index < steps.length; ++index) {
                TutorialConfirmFragment.TutorialStep tutorialStep = steps[index];
                if (tutorialStep.ordinal() == ordinal) {
                    return tutorialStep;
                }
            }

            throw new IllegalArgumentException("no such " + TAG + " enum object");
        }
    }
}
