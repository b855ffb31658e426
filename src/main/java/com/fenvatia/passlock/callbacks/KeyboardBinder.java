package com.fenvatia.passlock.callbacks;

import com.fenvatia.passlock.error.PassLockError;

/**
 * Hears how a pass lock dialog ended: onPassLockError with the PassLockError of a failed entry,
 * onPassLockSuccess once the entry is accepted.
 */
public interface KeyboardBinder {
    void onPassLockError(PassLockError error);

    void onPassLockSuccess();
}
