/*
 * Registers a rating prompt through the AppRate library with localized title, message and button
 * texts. The prompt needs no install-day wait, requires 30 launches, uses a remind interval of 1
 * and offers a later button. monitor() at the end of the chain records the launch against those
 * conditions.
 */
package com.fenvatia.condition.tummydiary.dialogs;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatia.condition.tummydiary.R;

public final class ReviewPrompt {

    public static void setupReviewPrompt(final Context context) {
        String title = context.getString(R.string.review_dialog_message_title, context.getString(R.string.app_name));
        String summary = context.getString(R.string.review_dialog_message_content);
        String rate = context.getString(R.string.review_to);
        String later = context.getString(R.string.review_not);
        // setDebug(false) leaves the normal launch and day conditions in force.
        AppRate.with(context).setInstallDays(0).setLaunchTimes(30).setRemindInterval(1).setShowLaterButton(true)
                .setDebug(false).setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // Only the negative button triggers a further call; every other value is
                        // ignored.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                AppRate.with(context).clearAgreeShowDialog();
                        }
                    }
                }).setTitle(title).setMessage(summary).setTextRateNow(rate).setTextLater(later).monitor();
    }
}
