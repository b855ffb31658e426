/*
 * Shows a dialog with an editable memo, prefilled from the arguments, and reports the result to
 * the target fragment. newInstance puts the memo and row position in the arguments and sets the
 * caller as target. onCreateDialog reads the arguments back and builds an AlertDialog from a
 * layout inflated with the attached activity. OK returns the typed text with the stored position
 * through onItemSelected, and cancel calls onDismiss.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.listeners.ItemListener;

public final class MemoDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private Activity activity;
    private EditText memoInput;
    /**
     * Restored from the arguments in onCreateDialog, so it is still correct after the dialog is
     * recreated.
     */
    private int position;

    public static MemoDialogFragment newInstance(ItemListener target, String memo, int position) {
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateDialog.
        args.putString("memo", memo);
        args.putInt("position", position);
        //create fragment
        MemoDialogFragment fragment = new MemoDialogFragment();
        fragment.setArguments(args);
        // The target is cast to Fragment, so it must be both an ItemListener and a Fragment, or this throws
        // ClassCastException.
        fragment.setTargetFragment((Fragment) target, 0);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept only to inflate the dialog layout. It is cleared again when onDetach() runs.
        this.activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String memo = args.getString("memo");
        // Defaults to 0 if the arguments hold no position.
        this.position = args.getInt("position");
        // inflate layout
        View layout = this.activity.getLayoutInflater().inflate(R.layout.fragment_memo_dialog, null);
        // find components
        this.memoInput = layout.findViewById(R.id.memo_edit);
        // Prefilled with the memo passed to newInstance, so OK without typing returns the same
        // text.
        this.memoInput.setText(memo);
        // dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(layout);
        // OK and Cancel both go to this fragment's onClick, which tells them apart by the button
        // code.
        dialogBuilder.setPositiveButton(android.R.string.ok, this);
        dialogBuilder.setNegativeButton(android.R.string.cancel, this);
        // create
        AlertDialog dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        // Asks for the keyboard to be shown whenever the dialog window appears, so the memo can be
        // typed at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ItemListener listener;
        try {
            // get listener
            listener = (ItemListener) getTargetFragment();
        }
        catch (final ClassCastException e) {
            return;
        }
        // Only the two button codes set in onCreateDialog are handled; any other code does
        // nothing.
        switch (which)  {
            case DialogInterface.BUTTON_POSITIVE: {
                if (listener != null) {
                    // The text is read from the input when OK is pressed, paired with the position
                    // from the arguments.
                    listener.onItemSelected(this.memoInput.getText().toString(), this.position);
                }
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            }
        }
    }
}
