/* Stand-in for the back-press ad helper library, which no registry serves: it has no ad to
 * show on a back press, so it never takes the back press and the activity may close. */
package backpress.ad.helper;

import android.app.Activity;

/**
 * Asked before the main screen closes on a back press.
 */
public final class BackHelper {

    private BackHelper() {
    }

    /**
     * Whether the helper took the back press (to show an ad). There is no ad to show, so it
     * takes none: the caller goes on and closes the activity.
     *
     * @return false, the back press is left to the activity
     */
    public static boolean handleBackPressed(Activity activity) {
        return false;
    }
}
