/* Stand-in for the callback of the Google Play licensing library (LVL), which no registry serves:
 * the answers a licence check gives (see com.fenvatia.license2.LicenseChecker, which always
 * refuses). */
package com.google.android.vending.licensing;

/**
 * Receives the answer of a licence check.
 */
public interface LicenseCheckerCallback {

    /**
     * The application may run; {@code reason} tells why.
     */
    void allow(int reason);

    /**
     * The application may not run; {@code reason} tells why (see {@link l#NOT_LICENSED}).
     */
    void dontAllow(int reason);

    /**
     * The check could not be made because the application is set up wrongly.
     */
    void applicationError(int errorCode);
}
