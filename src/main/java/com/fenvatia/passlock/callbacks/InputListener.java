/*
 * Reports each key tap or long press with its tag and the buffer as a number.
 */
package com.fenvatia.passlock.callbacks;

import android.widget.TextView;

public interface InputListener {

    void onInput(TextView targetView, int buttonTag, long currentInput);

    void onInputLongClick(TextView targetView, int buttonTag, long currentInput);
}
