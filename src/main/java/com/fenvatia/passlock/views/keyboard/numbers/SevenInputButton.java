/*
 * Digit key labelled "7"; a tap appends its tag 7 while the buffer has room under maxCount.
 */
package com.fenvatia.passlock.views.keyboard.numbers;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.passlock.views.keyboard.base.TextButton;

public final class SevenInputButton extends TextButton {
    public SevenInputButton(Context context) {
        this(context, null);
    }

    /**
     * Uses defStyleAttr 0 rather than the buttonStyle attribute TextButton's two-argument
     * constructor passes.
     */
    public SevenInputButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SevenInputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getTextValue() {
        return "7";
    }

    @Override
    public int getTagValue() {
        return 7;
    }
}
