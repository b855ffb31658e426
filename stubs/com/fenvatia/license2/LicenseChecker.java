/* Stand-in for the licence checker of the Google Play licensing library (LVL), which no registry
 * serves: it always refuses, so the licence check stays in force. It asks no server (no
 * network), and nothing in it ever allows. */
package com.fenvatia.license2;

import android.content.Context;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.l;

/**
 * Checks the licence of the application. Every check is refused with {@link l#NOT_LICENSED}.
 */
public class LicenseChecker {

    private Context context;
    private l policy;
    private final String publicKey;

    public LicenseChecker(Context context, l policy, String publicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = publicKey;
    }

    /**
     * Answers the callback at once: the application is not licensed.
     */
    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(l.NOT_LICENSED);
    }

    /**
     * Lets go of the context and the policy; call it when the checker's owner is destroyed.
     */
    public synchronized void onDestroy() {
        context = null;
        policy = null;
    }
}
