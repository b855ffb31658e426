/*
 * Failure kinds reported to KeyboardBinder listeners. Each one carries the string resource id used
 * for its toast message.
 */
package com.fenvatia.passlock.error;

import com.fenvatia.passlock.R;

public enum PassLockError {

    INPUT_ERROR(R.string.pass_lock_passcode_input_error),

    LOCK_FAILURE(R.string.pass_lock_passcode_lock_failure),

    UNLOCK_FAILURE(R.string.pass_lock_passcode_unlock_failure);

    final int messageId;

    PassLockError(final int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
