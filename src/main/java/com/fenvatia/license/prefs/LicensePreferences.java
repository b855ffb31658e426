package com.fenvatia.license.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the licence check has allowed this installation, in a preference file of its own.
 */
public final class LicensePreferences {

    private static final String PREFERENCES_NAME = "license_preferences";

    private static final String KEY_LICENSED = "licensed";

    private LicensePreferences() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * False until setLicensed(context, true) has been stored.
     */
    public static boolean isLicensed(Context context) {
        return getPreferences(context).getBoolean(KEY_LICENSED, false);
    }

    public static void setLicensed(Context context, boolean licensed) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(KEY_LICENSED, licensed);
        editor.apply();
    }
}
