/*
 * Shows a passcode prompt over an activity when the "pass_lock" preference flag is on, and checks
 * the typed digits against the integer stored under "pass_lock_password". showIfLocked configures
 * the dialog (theme, no cancelling on outside touch, key handling, result listener) before showing
 * it, because the base class reads those settings when it builds the dialog. Each result is shown
 * as a toast and then passed on to the host activity when that activity implements KeyboardBinder.
 */
package com.fenvatia.passlock.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fenvatia.passlock.R;
import com.fenvatia.passlock.callbacks.KeyboardBinder;
import com.fenvatia.passlock.error.PassLockError;

public class PassLockCheckDialog extends PassLockDialog {

    /**
     * Returns true only when the lock flag is set and the dialog was shown. False means nothing
     * was displayed, so the caller can carry on normally.
     */
    public static boolean showIfLocked(final AppCompatActivity activity) {

        final Context context = activity.getApplicationContext();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        final String key = "pass_lock";

        if (preferences.getBoolean(key, false)) {

            // The setters below must run before show(), since the base class applies them in
            // onCreateDialog.
            final PassLockCheckDialog dialog = PassLockCheckDialog.newInstance();
            dialog.setDialogTheme();
            dialog.setCanceledOnTouchOutside(false);

            dialog.setKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {

                    // Back is passed on to the activity once, on release, and consumed; search is
                    // swallowed, and every other key is left to the dialog.
                    switch (keyCode) {

                        // Returning true for both the down and the up event stops the dialog's own
                        // back handling, so back never closes the prompt by itself; whether to
                        // leave is up to the activity.
                        case KeyEvent.KEYCODE_BACK:
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                activity.onBackPressed();
                            }
                            return true;

                        case KeyEvent.KEYCODE_SEARCH:
                            return true;
                        default:
                            return false;
                    }
                }
            });

            dialog.setPassLockListener(new KeyboardBinder() {
                @Override
                public void onPassLockError(final PassLockError error) {
                    // After the toast, the same error goes to the activity. If the activity does
                    // not implement KeyboardBinder, the failed cast is logged and nothing more
                    // happens.
                    Toast.makeText(context, error.getMessageId(), Toast.LENGTH_SHORT).show();

                    KeyboardBinder listener = null;
                    try {
                        listener = (KeyboardBinder) activity;
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onPassLockError(error);
                    }
                }

                @Override
                public void onPassLockSuccess() {
                    // The activity is told last; the base class dismisses the dialog after this
                    // callback returns.
                    Toast.makeText(context, R.string.pass_lock_passcode_unlock_success, Toast.LENGTH_SHORT).show();

                    KeyboardBinder listener = null;
                    try {
                        listener = (KeyboardBinder) activity;

                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onPassLockSuccess();
                    }
                }
            });

            String tag = PassLockCheckDialog.class.getSimpleName();
            dialog.show(activity.getSupportFragmentManager(), tag);

            return true;
        }

        return false;
    }

    public static PassLockCheckDialog newInstance() {

        Bundle data = new Bundle();

        PassLockCheckDialog dialog = new PassLockCheckDialog();

        dialog.setArguments(data);

        return dialog;
    }

    @Override
    protected PassLockError getFailureType() {
        // Reported when a full-length passcode does not match the stored one.
        return PassLockError.UNLOCK_FAILURE;
    }

    @Override
    protected boolean checkPassword(final StringBuilder builder) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String key = "pass_lock_password";
        final int initialPassword = 0;
        // If no password has been saved, the preferences return initialPassword.
        final int password = preferences.getInt(key, initialPassword);
        // The comparison is numeric, so the input "0042" matches a stored 42. Text that is not a
        // decimal int makes Integer.valueOf throw NumberFormatException.
        final int target = Integer.valueOf(builder.toString());

        return (target == password);
    }
}
