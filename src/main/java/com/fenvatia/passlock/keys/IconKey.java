/*
 * A key drawn as an icon that edits the input buffer itself.
 */
package com.fenvatia.passlock.keys;

public interface IconKey {
    int getTagValue();

    int getDrawableId();

    void appendTo(StringBuilder builder, int maxCount);
}
