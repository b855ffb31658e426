/*
 * Base for text keys: at construction it sets the label from getTextValue and the view tag from
 * getTagValue, and on a tap it appends the tag to the buffer.
 */
package com.fenvatia.passlock.views.keyboard.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenvatia.passlock.keys.TextKey;

public abstract class TextButton extends Button implements TextKey {

    public TextButton(Context context) {
        this(context, null);
    }

    public TextButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setTag(getTagValue());
        setText(getTextValue());
    }

    @Override
    public void appendTo(@NonNull StringBuilder inputBuffer, int limit) {
        int tagValue = getTagValue();
        if (inputBuffer.length() + 1 <= limit) {
            inputBuffer.append(tagValue);
        }
    }
}
