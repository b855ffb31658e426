/*
 * Base for icon keys: at construction it shows the subclass's drawable centred and stores its tag
 * value as the view tag, which the keyboard view later parses back into an int.
 */
package com.fenvatia.passlock.views.keyboard.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenvatia.passlock.keys.IconKey;

public abstract class IconButton extends ImageButton implements IconKey {

    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Runs inside the constructor, so getDrawableId and getTagValue overrides must not depend on
     * subclass fields, which are still unset then.
     */
    private void setup() {
        setImageResource(getDrawableId());
        setScaleType(ImageView.ScaleType.CENTER);
        setTag(getTagValue());
    }
}
