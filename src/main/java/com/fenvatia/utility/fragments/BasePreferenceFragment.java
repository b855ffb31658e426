package com.fenvatia.utility.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;

import com.fenvatia.condition.tummydiary.settings.PremiumOptionsActivity;
import com.fenvatia.update.UpdateInfoDialog;
import com.fenvatia.utility.helper.AppLinks;
import com.fenvatia.utility.settings.SettingsRegistry;

/**
 * Settings screen with the common rows of SettingsRegistry: version, review, +1, share, the
 * developer's apps, recommended apps, Twitter, tutorial, report form, licences and privacy policy.
 * Subclasses add their preferences from a resource before calling super.onCreatePreferences; rows
 * whose registry entry is disabled are then removed from the screen.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Request code of the premium options screen. The caller's onActivityResult matches it.
     */
    public static final int REQUEST_PREMIUM_OPTIONS = 101;

    private SettingsRegistry registry;

    /**
     * Registered only while the fragment is resumed. Kept in a field because SharedPreferences holds
     * its listeners weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // A null key means the preferences were cleared.
                    if (key == null) {
                        onEmptyPreferences();
                    } else {
                        BasePreferenceFragment.this.onSharedPreferenceChanged(sharedPreferences, key);
                    }
                }
            };

    // hooks

    /**
     * Lets a subclass enable or disable registry entries before the rows are set up.
     */
    protected void configurePreferences(SettingsRegistry registry) {
    }

    /**
     * Called when the shared preferences have been cleared.
     */
    public abstract void onEmptyPreferences();

    protected abstract Class getLicenseActivity();

    protected abstract Class getTutorialActivity();

    protected abstract Class getReportActivity();

    protected abstract String getPrivacyPolicyUrl();

    /**
     * The app name put into the share text.
     */
    public abstract String getAppShareTitle();

    /**
     * Called by the version row.
     */
    public void showUpdateInfo(AppCompatActivity activity) {
        UpdateInfoDialog.showDialog(activity);
    }

    /**
     * Called with every changed key while the fragment is resumed.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    // static helpers

    public static void openActivity(Activity activity, Class cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * Starts the premium options for a result; its result codes come back with request code 101.
     */
    public static void showPremiumOptions(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PremiumOptionsActivity.class), REQUEST_PREMIUM_OPTIONS);
    }

    public static void showTutorial(Activity activity, Class cls) {
        openActivity(activity, cls);
    }

    public static void showReview(Activity activity) {
        AppLinks.rateApp(activity);
    }

    public static void showRecommendedApps(Activity activity) {
        AppLinks.openMoreApps(activity);
    }

    public static void showReportForm(Activity activity, Class cls) {
        openActivity(activity, cls);
    }

    // preferences

    /**
     * Sets up the common rows. Must run after the subclass has added its preferences.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        registry = new SettingsRegistry();
        configurePreferences(registry);

        final Context context = getContext();
        final SettingsRegistry.SettingsEntry[] entries = {
                registry.version, registry.review, registry.cheerApp, registry.share,
                registry.recommendedAppsDeveloper, registry.recommendedApps, registry.twitterFollow,
                registry.tutorial, registry.reportForm, registry.license, registry.privacyPolicy};
        for (SettingsRegistry.SettingsEntry entry : entries) {
            if (!entry.isEnabled()) {
                removePreference(entry.getKey(context));
            }
        }
    }

    private void removePreference(String key) {
        final Preference preference = findPreference(key);
        if (preference != null) {
            final PreferenceGroup parent = preference.getParent();
            if (parent != null) {
                parent.removePreference(preference);
            } else {
                getPreferenceScreen().removePreference(preference);
            }
        }
    }

    public void setPreferenceEnabled(String key, boolean enabled) {
        final Preference preference = findPreference(key);
        preference.setEnabled(enabled);
    }

    /**
     * Shows the entry of the list row's current value as its summary.
     */
    public void updateListSummary(String key) {
        final ListPreference preference = (ListPreference) findPreference(key);
        preference.setSummary(preference.getEntry());
    }

    private boolean isEntry(SettingsRegistry.SettingsEntry entry, String key) {
        return entry.getKey(getContext()).equals(key);
    }

    /**
     * Handles the common rows; any other row goes to the library.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        final String key = preference.getKey();
        final Activity activity = getActivity();

        if (isEntry(registry.version, key)) {
            showUpdateInfo((AppCompatActivity) activity);
        } else if (isEntry(registry.review, key)) {
            showReview(activity);
        } else if (isEntry(registry.cheerApp, key)) {
            // The +1 button is on the app's store page.
            AppLinks.openPlayStore(activity, activity.getPackageName());
        } else if (isEntry(registry.share, key)) {
            AppLinks.shareApp(activity, getAppShareTitle());
        } else if (isEntry(registry.recommendedAppsDeveloper, key)) {
            showRecommendedApps(activity);
        } else if (isEntry(registry.recommendedApps, key)) {
            showRecommendedApps(activity);
        } else if (isEntry(registry.twitterFollow, key)) {
            AppLinks.openTwitter(activity);
        } else if (isEntry(registry.tutorial, key)) {
            showTutorial(activity, getTutorialActivity());
        } else if (isEntry(registry.reportForm, key)) {
            showReportForm(activity, getReportActivity());
        } else if (isEntry(registry.license, key)) {
            openActivity(activity, getLicenseActivity());
        } else if (isEntry(registry.privacyPolicy, key)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getPrivacyPolicyUrl())));
        } else {
            return super.onPreferenceTreeClick(preference);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onPause();
    }
}
