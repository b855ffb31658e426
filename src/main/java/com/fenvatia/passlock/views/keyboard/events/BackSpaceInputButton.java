/*
 * Icon key that removes the last typed character; the keyboard view still reports its tag 10 to
 * the input listener after the removal.
 */
package com.fenvatia.passlock.views.keyboard.events;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.passlock.R;
import com.fenvatia.passlock.views.keyboard.base.IconButton;

/**
 * Кнопка удаления последнего введённого символа
 */
public final class BackSpaceInputButton extends IconButton {
    public BackSpaceInputButton(Context context) {
        super(context);
    }

    public BackSpaceInputButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackSpaceInputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores maxCount; an empty buffer has nothing deleted and appending an empty string leaves
     * it as is, so "12" becomes "1" and "" stays empty.
     */
    @Override
    public void appendTo(StringBuilder inputBuffer, int maxCount) {
        if (inputBuffer.length() > 0)
            inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
        if (inputBuffer.length() == 0)
            inputBuffer.append("");
    }

    @Override
    public int getDrawableId() {
        return R.drawable.ic_backspace_32dp;
    }

    @Override
    public int getTagValue() {
        return 10;
    }
}
