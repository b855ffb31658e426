/*
 * Digit key labelled "5" whose tag 5 is appended on a tap while the buffer is under its limit.
 */
package com.fenvatia.passlock.views.keyboard.numbers;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.passlock.views.keyboard.base.TextButton;

public final class FiveInputButton extends TextButton {
    public FiveInputButton(Context context) {
        this(context, null);
    }

    /**
     * Passes 0 as defStyleAttr instead of the buttonStyle attribute TextButton's own two-argument
     * constructor uses.
     */
    public FiveInputButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveInputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getTextValue() {
        return "5";
    }

    @Override
    public int getTagValue() {
        return 5;
    }
}
