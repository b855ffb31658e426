/*
 * Base for settings objects backed by default shared preferences: load reads the enabled flag and
 * then calls the subclass hook onLoad with the same preferences.
 */
package com.fenvatia.utility.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvatia.utility.R;

public abstract class SettingsBase {

    private boolean enabled;

    private SharedPreferences preferences;

    public SettingsBase(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void onLoad(SharedPreferences preferences, Context context) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void load(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as true, so a fresh install starts enabled; setEnabled only changes
        // this in-memory flag and writes nothing back.
        enabled = preferences.getBoolean(context.getString(R.string.settings_init_key), true);
        // Runs after enabled is set, so subclass code in onLoad can already read isEnabled.
        onLoad(preferences, context);
    }
}
