package com.fenvatia.condition.tummydiary.confirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.b.l;
import android.support.v4.b.m;
import android.support.v7.app.d;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.listeners.ItemListener;

/**
 * A dialog for editing one memo. On OK it returns the text together with the row position it was
 * opened for.
 */
public final class MemoDialogFragment extends l implements DialogInterface.OnClickListener {

    private Activity activity;
    private EditText memoInput;
    private int position;

    public static MemoDialogFragment newInstance(ItemListener target, String memo, int position) {
        Bundle args = new Bundle();
        args.putString("memo", memo);
        args.putInt("position", position);
        //create fragment
        MemoDialogFragment fragment = new MemoDialogFragment();
        fragment.g(args);
        // The target is cast to m, so it must be both an ItemListener and an m, or this throws
        // ClassCastException.
        fragment.a((m) target, 0);
        return fragment;
    }


    @Override
    public void a(Context context) {
        super.a(context);
        // Kept only to inflate the dialog layout. It is cleared again when c() runs.
        this.activity = (Activity) context;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Bundle args = h();
        String memo = args.getString("memo");
        // Stored in a field so onClick can return the same position the list asked for.
        this.position = args.getInt("position");
        // inflate layout
        View layout = this.activity.getLayoutInflater().inflate(R.layout.fragment_memo_dialog, null);
        // find components
        this.memoInput = (EditText) layout.findViewById(R.id.memo_edit);
        this.memoInput.setText(memo);
        // dialog
        d.a_2 dialogBuilder = new d.a_2(activity);
        dialogBuilder.b(layout);
        dialogBuilder.a(android.R.string.ok, this);
        dialogBuilder.b(android.R.string.cancel, this);
        // create
        d dialog = dialogBuilder.b();
        Window window = dialog.getWindow();
        // Opens the keyboard with the dialog so the memo can be typed at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void c() {
        super.c();
        this.activity = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ItemListener listener;
        try {
            // get listener
            listener = (ItemListener) i();
        }
        catch (final ClassCastException e) {
            // If the target is not an ItemListener, the click is dropped silently.
            return;
        }
        // Other button values, such as a neutral button, are ignored.
        switch (which)  {
            case DialogInterface.BUTTON_POSITIVE: {
                if (listener != null) {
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
