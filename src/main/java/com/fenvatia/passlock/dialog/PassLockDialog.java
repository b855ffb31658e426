/*
 * Base dialog fragment for typing a passcode into an inflated PassLockView, which calls onEnter
 * with the typed buffer and the expected length. onEnter checks the length, leaves the match to
 * the subclass's checkPassword, and reports either success (then dismisses) or an error (then
 * clears the input) to the KeyboardBinder listener. The theme, key listener and outside-touch
 * setting are read in onCreateDialog, so their setters must be called before the dialog is shown.
 */
package com.fenvatia.passlock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.fenvatia.passlock.R;
import com.fenvatia.passlock.callbacks.EnterListener;
import com.fenvatia.passlock.callbacks.KeyboardBinder;
import com.fenvatia.passlock.error.PassLockError;
import com.fenvatia.passlock.views.PassLockView;

public abstract class PassLockDialog extends DialogFragment implements EnterListener {

    /**
     * Stays 0 unless setDialogTheme is called, in which case AlertDialog.Builder falls back to the
     * default alert dialog theme.
     */
    private int themeResId;

    /**
     * Set in onAttach and cleared in onDetach. onCreateDialog needs it to be set.
     */
    private Activity activity;

    private PassLockView passLockView;

    private KeyboardBinder listener;

    private DialogInterface.OnKeyListener keyListener;

    private boolean canceledOnTouchOutside = true;

    protected abstract PassLockError getFailureType();

    protected abstract boolean checkPassword(final StringBuilder builder);

    public void setDialogTheme() {
        this.themeResId = R.style.PassLockNoOverlayDialog;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        this.activity = (Activity) context;
    }

    @Override
    public void onDetach() {

        super.onDetach();

        this.activity = null;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        LayoutInflater inflater = this.activity.getLayoutInflater();

        this.passLockView = (PassLockView) inflater.inflate(R.layout.view_pass_lock_dialog, null);
        // Registers this fragment so that the view's enter action arrives in onEnter.
        this.passLockView.setPassLockEnterListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, this.themeResId);
        builder.setOnKeyListener(this.keyListener);
        builder.setView(this.passLockView);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        return dialog;
    }

    public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setPassLockListener(final KeyboardBinder listener) {
        this.listener = listener;
    }

    public void setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void onEnter(final StringBuilder inputBuffer, final int passcodeLength) {

        boolean passcodeMatched = false;

        PassLockError failureType = null;

        // Only a full-length buffer reaches checkPassword. For example, 3 digits against a 4-digit
        // code gives INPUT_ERROR without checking or saving anything.
        if (passcodeLength == inputBuffer.length()) {
            passcodeMatched = checkPassword(inputBuffer);
        } else {
            failureType = PassLockError.INPUT_ERROR;
        }

        // without a listener the result is neither reported nor acted on
        if (this.listener == null) {
            return;
        }

        if (passcodeMatched) {

            this.listener.onPassLockSuccess();

            // The dialog is dismissed only on success; after an error it stays open for another
            // try.
            dismiss();

            return;
        }

        if (failureType == null) {
            // A mismatch of the right length gets the subclass's own failure type.
            failureType = getFailureType();
        }

        this.listener.onPassLockError(failureType);

        this.passLockView.clearInput();
    }
}
