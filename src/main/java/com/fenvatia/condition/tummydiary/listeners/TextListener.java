package com.fenvatia.condition.tummydiary.listeners;

import android.widget.TextView;

/**
 * Receives a clicked view, the text it shows and the index it belongs to.
 */
public interface TextListener {
    void onTextClicked(TextView textView, String text, int index);
}
