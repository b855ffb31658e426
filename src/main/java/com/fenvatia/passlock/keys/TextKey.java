/*
 * A key labelled with text that edits the input buffer itself.
 */
package com.fenvatia.passlock.keys;

public interface TextKey {
    String getTextValue();

    int getTagValue();

    void appendTo(StringBuilder builder, int maxCount);
}
