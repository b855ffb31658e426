/*
 * Application entry point that supplies app-specific settings to the base class. At startup it
 * sets up crash reporting, the review prompt, leak detection and the changelog.
 */
package com.fenvatia.condition.tummydiary;

import com.fenvatia.condition.tummydiary.dialogs.Changelog;
import com.fenvatia.condition.tummydiary.dialogs.ReviewPrompt;
import com.fenvatia.condition.tummydiary.model.AppSettings;
import com.fenvatia.utility.app.SettingsApplication;
import com.fenvatia.utility.settings.SettingsBase;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public final class AppApplication extends SettingsApplication {
    
    public AppSettings createAppSettings() {
        return new AppSettings(getApplicationContext());
    }

    @Override
    public SettingsBase createSettings() {
        return createAppSettings();
    }

    @Override
    public void onCreate() {
        // Base setup runs before the services below, which receive this application or its
        // context.
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        
        ReviewPrompt.setupReviewPrompt(this);

        com.squareup.leakcanary.LeakCanary.install(this);
        
        Changelog.setupChangelog(getApplicationContext());
    }
}
