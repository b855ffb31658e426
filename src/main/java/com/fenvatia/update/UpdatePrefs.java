/*
 * Keeps the last seen version code and name in a private preferences file named
 * "update_info_preference", separate from the default preferences used by the pass lock. Each save
 * opens its own editor and applies it in the background.
 */
package com.fenvatia.update;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatePrefs {

    public static SharedPreferences getPreferences(final Context context) {
        String preferenceName = "update_info_preference";
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Returns initialVersionCode when no code has been stored yet.
     */
    public static int getSavedVersionCode(final Context context, final int initialVersionCode) {
        SharedPreferences sharedPreferences = getPreferences(context);
        String versionCodeKey = "version_code";
        return sharedPreferences.getInt(versionCodeKey, initialVersionCode);
    }

    public static void saveVersionCode(final Context context, final int versionCode) {
        SharedPreferences.Editor editor = getEditor(context);
        // Same key that getSavedVersionCode reads.
        editor.putInt("version_code", versionCode);
        editor.apply();
    }

    public static void saveVersionName(final Context context, final String versionName) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("version_name", versionName);
        editor.apply();
    }

    public static SharedPreferences.Editor getEditor(final Context context) {
        return getPreferences(context).edit();
    }
}
