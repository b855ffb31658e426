/*
 * Turns taps on a grid of key views into a digit string and mirrors it into a bound TextView.
 * setLayout inflates the grid and makes this view the click and long-click listener of each grid
 * child. onClick lets the tapped key edit the shared buffer, reports its tag and the buffer as a
 * number to the input listener, calls the enter listener for the Enter key, and then redraws the
 * target. setLayout must run before any tap can arrive, and bindTarget or setTargetTextView
 * chooses where the text appears.
 */
package com.fenvatia.passlock.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.passlock.callbacks.EnterListener;
import com.fenvatia.passlock.callbacks.InputListener;
import com.fenvatia.passlock.keys.IconKey;
import com.fenvatia.passlock.keys.TextKey;
import com.fenvatia.passlock.views.keyboard.events.EnterInputButton;

/**
 * Сложная клавиатурная вьюшка.
 * To change layout, use {@link #setLayout(int)}
 * To change target text view use {@link #bindTarget(TextView, String)}
 */
public class PassLockKeyboardView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Single buffer of typed digits; keys edit it in place and the enter listener gets this same
     * instance, so its changes persist.
     */
    private StringBuilder inputBuffer;
    private TextView targetView;
    private InputListener inputListener;
    private EnterListener enterListener;
    /**
     * Length limit handed to each key's appendTo; 4 unless setInputMaxCount changes it, and a
     * buffer already longer is not trimmed.
     */
    private int maxCount;

    public PassLockKeyboardView(Context context) {
        this(context, null);
    }

    public PassLockKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassLockKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initBuffer();
        initMaxCount();
    }

    private void initBuffer() {
        inputBuffer = new StringBuilder("");
    }

    /**
     * With no target bound only the buffer changes, so taps made before binding are kept but not
     * shown.
     */
    private void setText(String string) {
        if (targetView != null)
            targetView.setText(string);
    }

    private void initMaxCount() {
        maxCount = 4;
    }

    public void clearInput() {
        inputBuffer.delete(0, inputBuffer.length());
        inputBuffer.append("");
        setText(getInputString());
    }

    /**
     * Rebinding the same TextView does nothing and keeps buffer and text; a new target starts with
     * an empty buffer and shows defaultState until the next tap.
     */
    public void bindTarget(TextView targetView, String defaultState) {
        if (this.targetView != targetView) {
            this.targetView = targetView;
            inputBuffer.delete(0, inputBuffer.length());
            inputBuffer.append("");
            setText(defaultState);
        }
    }

    public String getInputString() {
        return inputBuffer.toString();
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View view) {
        // Key buttons store their int tag through setTag, so its string form parses back to the
        // value from getTagValue.
        int tag = Integer.parseInt(view.getTag().toString());

        if (view instanceof TextKey) {
            ((TextKey) view).appendTo(inputBuffer, maxCount);
        } else if (view instanceof IconKey) {
            ((IconKey) view).appendTo(inputBuffer, maxCount);
        }

        // Reports the buffer after the key's edit; Long.parseLong drops leading zeros, so "0012"
        // arrives as 12 and an empty buffer as 0.
        if (inputListener != null)
            inputListener.onInput(targetView, tag, inputBuffer.length() == 0 ? 0 : Long.parseLong(getInputString()));

        // The enter callback runs before the redraw, so emptying the buffer inside it empties the
        // shown text as well.
        if (view instanceof EnterInputButton) {
            if (enterListener != null)
                enterListener.onEnter(inputBuffer, maxCount);
        }

        setText(getInputString());
    }

    @Override
    public boolean onLongClick(View view) {
        int tag = Integer.parseInt(view.getTag().toString());

        if (inputListener != null)
            inputListener.onInputLongClick(targetView, tag, inputBuffer.length() == 0 ? 0 : Long.parseLong(getInputString()));

        // Returning true consumes the long press so no click follows, and the buffer is left
        // unedited.
        return true;
    }

    public void setInputMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setLayout(@LayoutRes int res) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(res, this);
        // The inflated root must be this view's first child and a GridLayout; only its direct
        // children get the listeners.
        GridLayout gridLayout = (GridLayout) getChildAt(0);
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            gridLayout.getChildAt(i).setOnClickListener(this);
            gridLayout.getChildAt(i).setOnLongClickListener(this);
        }
    }

    public void setOnPassLockEnterListener(EnterListener listener) {
        enterListener = listener;
    }

    public void setOnPassLockInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void setTargetTextView(TextView textView) {
        bindTarget(textView, "");
    }
}
