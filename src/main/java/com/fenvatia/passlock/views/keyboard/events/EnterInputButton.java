/*
 * Icon key that confirms the input: the keyboard view recognises it by its type and passes the
 * buffer to the EnterListener after reporting tag 11.
 */
package com.fenvatia.passlock.views.keyboard.events;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.passlock.R;
import com.fenvatia.passlock.views.keyboard.base.IconButton;

/**
 * Кнопка ввода, сама в буфер ничего не добавляет
 */
public final class EnterInputButton extends IconButton {

    public EnterInputButton(Context context) {
        super(context);
    }

    public EnterInputButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterInputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Leaves the buffer untouched, so the Enter tap reports the number exactly as it stood before
     * the tap.
     */
    @Override
    public void appendTo(StringBuilder inputBuffer, int maxCount) {
    }

    @Override
    public int getDrawableId() {
        return R.drawable.ic_keyboard_return_32dp;
    }

    @Override
    public int getTagValue() {
        return 11;
    }
}
