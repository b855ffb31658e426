/* Stand-in for the licence policy of the Google Play licensing library (LVL), which no registry
 * serves: it names the refusal reason that com.fenvatia.license2.LicenseChecker gives. Nothing
 * here ever allows. */
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * The policy that decides on a licence check, built from a context and the obfuscator of its
 * stored answers.
 */
public class l {

    /** Reason given to {@link LicenseCheckerCallback#dontAllow(int)}: the user holds no licence. */
    public static final int NOT_LICENSED = 561;

    private final Context context;
    private final AESObfuscator obfuscator;

    public l(Context context, AESObfuscator obfuscator) {
        this.context = context.getApplicationContext();
        this.obfuscator = obfuscator;
    }
}
