/*
 * Composes a display TextView and a PassLockKeyboardView from one layout and wires them so typed
 * digits appear in the text. clearInput and setPassLockEnterListener forward straight to the
 * keyboard.
 */
package com.fenvatia.passlock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.passlock.R;
import com.fenvatia.passlock.callbacks.EnterListener;

/**
 * Собой представляет композит из {@link TextView} и {@link PassLockKeyboardView}
 */
public class PassLockView extends LinearLayout {

    private PassLockKeyboardView keyboardView;

    public PassLockView(Context context) {
        this(context, null);
    }

    public PassLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressWarnings("all")
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates into this view so both children are found under it; setTargetTextView then
        // empties the buffer and shows an empty string.
        View view = inflater.inflate(R.layout.view_pass_lock, this);
        TextView showTextView = view.findViewById(R.id.show_text);
        keyboardView = view.findViewById(R.id.pass_lock_keyboard);
        keyboardView.setLayout(R.layout.view_pass_lock_keyboard);
        keyboardView.setTargetTextView(showTextView);
    }

    public void clearInput() {
        keyboardView.clearInput();
    }

    public void setPassLockEnterListener(EnterListener listener) {
        keyboardView.setOnPassLockEnterListener(listener);
    }
}
