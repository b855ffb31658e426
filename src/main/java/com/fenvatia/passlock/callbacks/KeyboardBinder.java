package com.fenvatia.passlock.callbacks;

import com.fenvatia.passlock.error.PassLockError;

/**
 * Pairs a bindView call that takes a PassLockError with a reset call.
 */
public interface KeyboardBinder {
    void bindView(PassLockError error);

    void reset();
}
