/*
 * Keeps a passcode lock switch whose checked state follows the outcome of a passcode dialog. A
 * click is routed by the current checked state to the check dialog or the setup dialog, and each
 * dialog gets its own listener. On success the listener calls the superclass click, which toggles
 * the switch, and shows a success toast; on error it shows only the error's message. Both paths
 * share one toast field, so each new message cancels the previous one.
 */
package com.fenvatia.passlock.views.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvatia.passlock.R;
import com.fenvatia.passlock.callbacks.KeyboardBinder;
import com.fenvatia.passlock.dialog.PassLockCheckDialog;
import com.fenvatia.passlock.dialog.PassLockSetupDialog;
import com.fenvatia.passlock.error.PassLockError;

/**
 * Switch preference whose state only moves through a passcode dialog. The superclass `performClick(view)`
 * runs only from a dialog's success callback, so an error or a dismissed dialog leaves it
 * uncalled.
 */
public final class PassLockSwitchPreference extends SwitchPreferenceCompat {

    private Toast toast;
    private static final String logTag = PassLockSwitchPreference.class.getSimpleName();
    /**
     * Stays null until setFragmentManager runs; while it is null, both dialog methods build a
     * dialog and listener but never show them, so a click changes nothing.
     */
    private FragmentManager fragmentManager;

    public PassLockSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass has read attrs, so this fixed key replaces any key given in
        // the layout XML.
        setKey("pass_lock");
    }

    public void setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * Branches on `isChecked()`: one side opens the check dialog, the other opens the setup dialog.
     */
    @Override
    protected void performClick(final View view) {
        // Checked leads to the check dialog, whose success toggles the switch off; unchecked leads
        // to the setup dialog, whose success toggles it on.
        if (isChecked()) {
            showPasscodeUnlock(view);
        } else {
            showPasscodeSetup(view);
        }
    }

    private void showPasscodeSetup(final View view) {
        PassLockSetupDialog dialog = PassLockSetupDialog.newInstance();
        // The listener captures view so the deferred superclass click receives the same view that
        // started this click.
        dialog.setPassLockListener(new KeyboardBinder() {
            @Override
            public void onPassLockError(PassLockError error) {
                // エラーを表示状況の処理
                showToast(error.getMessageId());
                logStoredPassword();
            }

            @Override
            public void onPassLockSuccess() {
                // セットアップ成功した時の処理
                PassLockSwitchPreference.super.performClick(view);
                showToast(R.string.pass_lock_passcode_lock_success);
                logStoredPassword();
            }
        });
        if (this.fragmentManager != null) {
            dialog.show(fragmentManager, PassLockSetupDialog.class.getSimpleName());
        }
    }

    private void showPasscodeUnlock(final View view) {
        final PassLockCheckDialog dialog = PassLockCheckDialog.newInstance();
        dialog.setPassLockListener(new KeyboardBinder() {
            @Override
            public void onPassLockError(PassLockError error) {
                // エラーを表示状況の処理
                showToast(error.getMessageId());
                logStoredPassword();
            }

            @Override
            public void onPassLockSuccess() {
                // 解除成功した時の処理
                showToast(R.string.pass_lock_passcode_unlock_success);
                PassLockSwitchPreference.super.performClick(view);
                logStoredPassword();
            }
        });
        if (this.fragmentManager != null) {
            dialog.show(fragmentManager, PassLockCheckDialog.class.getSimpleName());
        }
    }

    /**
     * Reads the int stored under pass_lock_password, treating a missing entry as 0, and logs only
     * whether it is 0 or a masked placeholder.
     */
    private void logStoredPassword() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final int stored = preferences.getInt("pass_lock_password", 0);
        // パスワードの値そのものはログに出さない
        Log.d(logTag, "入力されたパスワードは = " + (stored == 0 ? "0" : "****"));
    }

    private void showToast(int resId) {
        // Cancelling the previous toast makes a quick second result replace the first message
        // instead of queueing behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }
}
