/*
 * Passcode dialog that stores the entered digits as the lock password instead of checking them.
 * Because checkPassword always returns true, the base class reports success for any input of the
 * expected length and INPUT_ERROR for any other.
 */
package com.fenvatia.passlock.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.fenvatia.passlock.error.PassLockError;

public class PassLockSetupDialog extends PassLockDialog {

    public static PassLockSetupDialog newInstance() {

        Bundle data = new Bundle();

        PassLockSetupDialog dialog = new PassLockSetupDialog();

        dialog.setArguments(data);

        return dialog;
    }

    @Override
    protected PassLockError getFailureType() {
        return PassLockError.LOCK_FAILURE;
    }

    @Override
    protected boolean checkPassword(final StringBuilder builder) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        final String key = "pass_lock_password";
        // Saved as an int under the key that PassLockCheckDialog reads; apply() writes in the
        // background.
        final int password = Integer.valueOf(builder.toString());
        editor.putInt(key, password);
        editor.apply();

        return true;
    }
}
