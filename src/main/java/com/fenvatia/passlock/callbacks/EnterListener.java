/*
 * Receives the live input buffer and limit when Enter is pressed.
 */
package com.fenvatia.passlock.callbacks;

public interface EnterListener {
    void onEnter(StringBuilder inputBuffer, int maxCount);
}
