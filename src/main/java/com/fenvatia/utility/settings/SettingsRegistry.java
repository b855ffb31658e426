/*
 * Lists the fixed settings entries, each pairing a settings key resource with an on/off flag, and
 * exposes them as instance fields for callers.
 */
package com.fenvatia.utility.settings;

import android.content.Context;

import com.fenvatia.utility.R;

public class SettingsRegistry {

    /**
     * Each field refers to the single enum constant, so toggling an entry through any registry
     * instance changes it for every instance and for the rest of the process.
     */
    public final SettingsEntry version = SettingsEntry.VERSION;
    public final SettingsEntry review = SettingsEntry.REVIEW;
    public final SettingsEntry cheerApp = SettingsEntry.CHEER_APP;
    public final SettingsEntry share = SettingsEntry.SHARE;
    public final SettingsEntry recommendedAppsDeveloper = SettingsEntry.RECOMMENDED_APPS_DEVELOPER;
    public final SettingsEntry recommendedApps = SettingsEntry.RECOMMENDED_APPS;
    public final SettingsEntry twitterFollow = SettingsEntry.TWITTER_FOLLOW;
    public final SettingsEntry tutorial = SettingsEntry.TUTORIAL;
    public final SettingsEntry reportForm = SettingsEntry.REPORT_FORM;
    public final SettingsEntry license = SettingsEntry.LICENSE;
    public final SettingsEntry privacyPolicy = SettingsEntry.PRIVACY_POLICY;

    public enum SettingsEntry {

        /**
         * Every entry starts enabled. The second argument is the entry's settings key resource,
         * which getKey returns as text.
         */
        VERSION(true, R.string.settings_version_key),
        REVIEW(true, R.string.settings_review_key),
        CHEER_APP(true, R.string.settings_google_plus_one_key),
        SHARE(true, R.string.settings_share_key),
        RECOMMENDED_APPS_DEVELOPER(true, R.string.settings_recommended_apps_developer_key),
        RECOMMENDED_APPS(true, R.string.settings_recommended_apps_key),
        TWITTER_FOLLOW(true, R.string.settings_twitter_follow_key),
        TUTORIAL(true, R.string.settings_tutorial_key),
        REPORT_FORM(true, R.string.settings_report_form_key),
        LICENSE(true, R.string.settings_license_key),
        PRIVACY_POLICY(true, R.string.settings_privacy_policy_key);

        /**
         * Mutable state on an enum constant is shared process-wide and is never written to storage
         * here, so it returns to the constructor value only when the process restarts.
         */
        private boolean enabled;
        private int keyResId;

        SettingsEntry(boolean enabled, int keyResId) {
            this.enabled = enabled;
            this.keyResId = keyResId;
        }

        /**
         * Resolves the resource on each call, so the returned text follows the context's current
         * configuration.
         */
        public String getKey(Context context) {
            return context.getString(this.keyResId);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
