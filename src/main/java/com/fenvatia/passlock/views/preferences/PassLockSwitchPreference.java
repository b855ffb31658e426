package com.fenvatia.passlock.views.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.b.r;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.h;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvatia.passlock.AppResources;
import com.fenvatia.passlock.callbacks.KeyboardBinder;
import com.fenvatia.passlock.dialog.PassLockCheckDialog;
import com.fenvatia.passlock.dialog.PassLockSetupDialog;
import com.fenvatia.passlock.error.PassLockError;

/**
 * Switch preference whose state only moves through a passcode dialog. The superclass `a(view)`
 * runs only from a dialog's success callback, so an error or a dismissed dialog leaves it
 * uncalled.
 */
public final class PassLockSwitchPreference extends SwitchPreferenceCompat {

    private Toast toast;
    private static final String logTag = PassLockSwitchPreference.class.getSimpleName();
    private r fragmentManager;

    public PassLockSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        d("pass_lock");
    }

    public void setFragmentManager(r fm) {
        this.fragmentManager = fm;
    }

    /**
     * Branches on `a()`: one side opens the check dialog, the other opens the setup dialog.
     */
    @Override
    protected void a(final View view) {
        if (a()) {
            showPasscodeUnlock(view);
        } else {
            showPasscodeSetup(view);
        }
    }

    private void showPasscodeSetup(final View view) {
        PassLockSetupDialog dialog = PassLockSetupDialog.newInstance();
        dialog.setPassLockListener(new KeyboardBinder() {
            @Override
            public void bindView(PassLockError error) {
                // エラーを表示状況の処理
                showToast(error.getMessageId());
                logStoredPassword();
            }

            @Override
            public void reset() {
                // セットアップ成功した時の処理
                PassLockSwitchPreference.super.a(view);
                showToast(AppResources.string.pass_lock_passcode_lock_success);
                logStoredPassword();
            }
        });
        // With no fragment manager set, the dialog is never shown and the tap does nothing. Call
        // setFragmentManager before the preference can be clicked.
        if (this.fragmentManager != null) {
            dialog.a(fragmentManager, PassLockSetupDialog.class.getSimpleName());
        }
    }

    private void showPasscodeUnlock(final View view) {
        final PassLockCheckDialog dialog = PassLockCheckDialog.newInstance();
        dialog.setPassLockListener(new KeyboardBinder() {
            @Override
            public void bindView(PassLockError error) {
                // エラーを表示状況の処理
                showToast(error.getMessageId());
                logStoredPassword();
            }

            @Override
            public void reset() {
                // 解除成功した時の処理
                showToast(AppResources.string.pass_lock_passcode_unlock_success);
                PassLockSwitchPreference.super.a(view);
                logStoredPassword();
            }
        });
        if (this.fragmentManager != null) {
            dialog.a(fragmentManager, PassLockCheckDialog.class.getSimpleName());
        }
    }

    /**
     * Logs only whether the stored value is 0. A missing key and a stored 0 both print "0",
     * because 0 is also the read default.
     */
    private void logStoredPassword() {
        final SharedPreferences preferences = h.a(H());
        final int stored = preferences.getInt("pass_lock_password", 0);
        // パスワードの値そのものはログに出さない
        Log.d(logTag, "入力されたパスワードは = " + (stored == 0 ? "0" : "****"));
    }

    private void showToast(int resId) {
        // Cancels the previous toast so repeated errors replace each other instead of queuing up.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(H(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }
}
