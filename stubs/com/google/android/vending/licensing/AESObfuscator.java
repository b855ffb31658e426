/* Stand-in for the AES obfuscator of the Google Play licensing library (LVL), which no registry
 * serves: it only holds what it was built from, for the policy (l) that is given it. */
package com.google.android.vending.licensing;

/**
 * The obfuscator of a policy's stored answers, keyed by a salt, the application and the device.
 */
public class AESObfuscator {

    private final byte[] salt;
    private final String applicationId;
    private final String deviceId;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        this.salt = salt.clone();
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }
}
