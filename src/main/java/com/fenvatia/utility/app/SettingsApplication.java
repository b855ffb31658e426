/*
 * Creates the app's settings object once, in onCreate, through the subclass factory and loads it
 * with the application context; getSettings returns null before onCreate has run.
 */
package com.fenvatia.utility.app;

import android.app.Application;

import com.fenvatia.utility.settings.SettingsBase;

public abstract class SettingsApplication<T extends SettingsBase> extends Application {

    private T settings;

    public abstract T createSettings();

    public T getSettings() {
        return settings;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (settings == null) {
            settings = createSettings();
            settings.load(getApplicationContext());
        }
    }
}
