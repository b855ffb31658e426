/*
 * Walks the user through a ShowcaseView tutorial one step at a time and reports each button press
 * to a TutorialListener. showFirst builds the showcase with this object as its click listener.
 * showStepAt retargets it and increments the step counter. showLast turns the button into a finish
 * button and sets the counter to -1, so the next click goes to onFinished instead of onStep.
 * showFirst must run before any method that touches showcaseView, since that field is only
 * assigned there.
 */
package com.fenvatia.condition.tummydiary.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvatia.condition.tummydiary.R;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.amlcurran.showcaseview.ShowcaseView;

public final class TutorialHelper implements View.OnClickListener {
    // 状態
    private ShowcaseView showcaseView;
    /**
     * The step number the next click reports. It starts at 1 and is incremented by each showStep;
     * -1 marks the last step. Example: after showFirst a click reports 1, and after one showStepAt
     * the next click reports 2.
     */
    private int stepIndex = 1;
    /**
     * The Target last passed to showStep. It is compared by reference to skip retargeting when the
     * same object is shown again.
     */
    private Target target;
    private Activity activity;
    private TutorialHelper.TutorialListener listener;

    public TutorialHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pins the button to the bottom of the parent. An alignment of 1 puts it on the left and any
     * other value on the right, with an equal margin on all four sides.
     */
    private RelativeLayout.LayoutParams buildButtonLayout(int buttonAlignment) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        if (buttonAlignment == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Converts 12dp to pixels, with the cast truncating. Example: a density of 1.5 gives 18px
        // and a density of 2.0 gives 24px.
        int margin = (int) (activity.getResources().getDisplayMetrics().density * 12.0F);
        layoutParams.setMargins(margin, margin, margin, margin);
        return layoutParams;
    }

    /**
     * Asks the user whether to start the tutorial. OK launches cls and cancel only closes the
     * dialog. A touch outside the dialog does not close it, so the user has to press a button.
     */
    public static void showTutorialDialog(final Context context, final Class cls) {
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.tutorial_dialog_title, context.getString(R.string.app_name))).setMessage(context.getString(R.string.tutorial_dialog_message)).setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                TutorialHelper.launchActivity(context, cls);
            }
        }).setNegativeButton(context.getString(android.R.string.cancel), null).show().setCanceledOnTouchOutside(false);
    }

    public static void launchActivity(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    private void showFirstStep(Target showCaseViewTarget, String title, String text) {
        // Registering this object as the listener routes every showcase button press to onClick
        // below.
        showcaseView = new ShowcaseView.Builder(activity).withMaterialShowcase().setTarget(showCaseViewTarget).setContentTitle(title).setContentText(text).setStyle(R.style.CustomShowcaseTheme).setOnClickListener(this).build();
        updateButtonPosition();
    }

    private void showStep(String title, String text, Target showCaseViewTarget) {
        showcaseView.setContentTitle(title);
        showcaseView.setContentText(text);

        // Compared by reference. showStepAt passes a new ViewTarget on every call, so this retargets each
        // time there.
        if (target != showCaseViewTarget) {
            showcaseView.setShowcase(showCaseViewTarget, true);
        }

        // The counter moves on before the user clicks, so the next onClick reports the number of
        // the step now shown plus one.
        advanceStep();
        target = showCaseViewTarget;
    }

    private void showLastStep(String title, String text, Target showCaseViewTarget) {
        showcaseView.setButtonText(activity.getString(R.string.finish));
        showcaseView.setContentTitle(title);
        showcaseView.setContentText(text);
        showcaseView.setShowcase(showCaseViewTarget, true);
        // Setting -1 makes onClick call onFinished. This method does not call advanceStep.
        stepIndex = -1;
    }

    public void setNextButtonText() {
        showcaseView.setButtonText(activity.getString(R.string.next));
    }

    public void updateButtonPosition() {
        // Always passes 1, so the button sits at the bottom left.
        showcaseView.setButtonPosition(buildButtonLayout(1));
    }

    public void advanceStep() {
        ++stepIndex;
    }

    public void setTutorialListener(TutorialHelper.TutorialListener tutorialListener) {
        this.listener = tutorialListener;
    }

    /**
     * Without a listener, clicks are ignored and the tutorial stays on the current step.
     */
    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            if (stepIndex == -1) {
                this.listener.onFinished(v);
            } else {
                this.listener.onStep(v, stepIndex);
            }

        }
    }

    public void showFirst(String title, String text) {
        // ViewTarget.NONE shows the text without highlighting any view.
        showFirstStep(ViewTarget.NONE, title, text);
    }

    public void showStepAt(String title, String text, View view) {
        showStep(title, text, new ViewTarget(view));
    }

    public void showLast(String title, String text) {
        showLastStep(title, text, ViewTarget.NONE);
    }

    public interface TutorialListener {
        void onStep(View v, int step);

        void onFinished(View v);
    }
}
