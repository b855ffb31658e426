package com.fenvatia.condition.tummydiary.listeners;

import android.widget.TextView;

/**
 * Receives the view, the text set on it and the index it belongs to.
 */
public interface TextListener {
    void onTextSet(TextView textView, String text, int index);
}
