package com.fenvatia.license.util;

import android.app.Activity;

/**
 * Leaves the app when the licence check has refused it.
 */
public final class ExitHelper {

    private ExitHelper() {
    }

    /**
     * Finishes the activity and every activity below it in its task.
     */
    public static void onExit(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
