/*
 * Digit key labelled "0"; a tap appends 0, which Long.parseLong later drops when it leads the
 * reported number.
 */
package com.fenvatia.passlock.views.keyboard.numbers;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.passlock.views.keyboard.base.TextButton;

public final class ZeroInputButton extends TextButton {
    public ZeroInputButton(Context context) {
        this(context, null);
    }

    public ZeroInputButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZeroInputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getTextValue() {
        return "0";
    }

    /**
     * A zero tag also makes the input listener receive tag 0 for this key.
     */
    @Override
    public int getTagValue() {
        return 0;
    }
}
