package com.fenvatia.condition.tummydiary.dialogs;

import a.a.a.a_2;
import a.a.a.e;

import android.content.Context;

import com.fenvatia.condition.tummydiary.R;

public final class ReviewPrompt {

    /**
     * Builds the localized texts first, then passes them to the prompt builder.
     */
    public static void showReviewPrompt(Context context) {
        // Final copy so the anonymous listener below can capture it.
        final Context context2 = context;

        String title = context.getString(R.string.review_dialog_message_title, context.getString(R.string.app_name));
        String summary = context.getString(R.string.review_dialog_message_content);
        String rate = context.getString(R.string.review_to);
        String later = context.getString(R.string.review_not);
        a_2.a(context).b(0).a(30).c(1).a(true)
                .b(false).a(new e() {
                    @Override
                    public void a(int which) {
                        // Only -2 triggers a further call; every other value is ignored.
                        switch (which) {
                            case -2:
                                a_2.a(context2).a();
                        }
                    }
                }).a(title).b(summary).c(rate).d(later).b();
    }
}
