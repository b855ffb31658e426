/*
 * Runs a license check only when the stored preferences do not already mark the app licensed, and
 * the constructor starts that check. Results come back through the inner LicenseCallback. allow
 * stores the licensed flag, so later constructions skip the check; dontAllow shows a dialog
 * offering retry, or exit, or cancel; applicationError only logs. Callbacks do nothing once the
 * activity is finishing or release has cleared it. release tears down the checker, after which
 * checkLicense is a no-op.
 */
package com.fenvatia.license.verification;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.license.prefs.LicensePreferences;
import com.fenvatia.license.util.ExitHelper;
import com.google.android.vending.licensing.AESObfuscator;
import com.fenvatia.license2.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.l;

public final class LicenseVerifier {
    private static final String TAG = LicenseVerifier.class.getSimpleName();
    // Placeholder: supply the application's own salt here
    private static final byte[] SALT = new byte[32];
    /**
     * These three fields stay null when the app is already licensed, so checkLicense and release
     * then do nothing with the checker.
     */
    private Activity activity;
    private LicenseCheckerCallback licenseCallback;
    private LicenseChecker licenseChecker;

    public LicenseVerifier(Activity activity, String key) {
        if (!LicensePreferences.isLicensed(activity.getApplicationContext())) {
            this.activity = activity;
            String deviceId = Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            this.licenseCallback = new LicenseCallback();
            this.licenseChecker = new LicenseChecker(this.activity, new l(this.activity, new AESObfuscator(SALT, this.activity.getPackageName(), deviceId)), key);
            this.checkLicense();
        }
    }

    private void showErrorDialog(final boolean retry) {
        // The retry flag chooses the title, the message and the positive button. Positive either
        // checks again or exits through ExitHelper and then finishes the activity; cancel only
        // finishes the activity.
        new AlertDialog.Builder(this.activity).setTitle(retry ? R.string.license_verification_library_alert_dialog_title_retry : R.string.license_verification_library_alert_dialog_title).setMessage(retry ? R.string.license_verification_library_alert_dialog_message_retry : R.string.license_verification_library_alert_dialog_message).setPositiveButton(retry ? this.activity.getString(R.string.retry) : this.activity.getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (retry) {
                    checkLicense();
                } else {
                    ExitHelper.onExit(LicenseVerifier.this.activity);
                    finishActivity();
                }

            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishActivity();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back and search are consumed. Together with setCanceledOnTouchOutside(false),
                // this means the dialog closes only through one of its buttons.
                boolean consumed;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_SEARCH:
                    case KeyEvent.KEYCODE_BACK:
                        consumed = true;
                        break;
                    default:
                        consumed = false;
                }

                return consumed;
            }
        }).show().setCanceledOnTouchOutside(false);
    }

    private void checkLicense() {
        // The checker is null when the app was already licensed or after release.
        if (this.licenseChecker != null) {
            this.licenseChecker.checkAccess(this.licenseCallback);
        }
    }

    private void finishActivity() {
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    private boolean isActivityGone() {
        return this.activity == null || this.activity.isFinishing();
    }

    /**
     * Destroys the checker before dropping it. Clearing the activity afterwards makes every later
     * callback see isActivityGone as true.
     */
    public void release() {
        if (this.licenseChecker != null) {
            this.licenseChecker.onDestroy();
            this.licenseChecker = null;
        }

        this.activity = null;
        this.licenseCallback = null;
    }

    private class LicenseCallback implements LicenseCheckerCallback {
        @Override
        public void allow(int reason) {
            if (!isActivityGone()) {
                // Storing the flag makes the constructor skip the check on later launches.
                LicensePreferences.setLicensed(activity.getApplicationContext(), true);
                Log.i(TAG, "allow : " + reason);
            }

        }

        @Override
        public void dontAllow(int reason) {
            if (!isActivityGone()) {
                // A reason of 291 shows the retry dialog; any other reason shows the exit dialog.
                showErrorDialog(reason == 291);
                Log.i(TAG, "dontAllow : " + reason);
            }

        }

        @Override
        public void applicationError(int errorCode) {
            if (!isActivityGone()) {
                Log.i(TAG, "applicationError : " + errorCode);
            }

        }
    }
}
