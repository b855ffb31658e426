/*
 * Preference screen for the app's settings, built on BasePreferenceFragment. newInstance stores
 * the UserProfile in the arguments, and onAttach keeps the host activity. onCreatePreferences
 * inflates the preference XML, reads the user and sets up the theme, pass-lock, icon, premium and
 * backup entries. Clicks start the premium or backup screens. Preference changes either recreate
 * the activity for a new theme or save the chosen icon for the user through TummyDataDao.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

import com.fenvatia.condition.tummydiary.AppApplication;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.model.AppSettings;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.condition.tummydiary.tutorial.confirm.TutorialConfirmActivity;
import com.fenvatia.condition.tummydiary.types.PillIcon;
import com.fenvatia.condition.tummydiary.types.WcIcon;
import com.fenvatia.passlock.views.preferences.PassLockSwitchPreference;
import com.fenvatia.update.UpdateInfoDialog;
import com.fenvatia.utility.fragments.BasePreferenceFragment;
import com.fenvatia.utility.helper.AppLinks;
import com.fenvatia.utility.settings.SettingsRegistry;
import com.fenvatia.utility.theme.ThemeColor;

public final class SettingsFragment extends BasePreferenceFragment {

    private Activity activity;
    /**
     * Whether ads are shown, read from AppSettings each time the preferences are created.
     */
    private boolean adEnabled;

    private UserProfile user;
    private TummyDataDao registrar;

    private String premiumOptionKey;
    private String backupRestoreKey;

    /**
     * UserItem is the same key SettingsActivity reads from its Intent. The user must be
     * Serializable to travel in the Bundle, and it is read back in onCreatePreferences.
     */
    public static SettingsFragment newInstance(UserProfile user) {
        Bundle arg = new Bundle();
        arg.putSerializable("UserItem", user);
        final SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    private void loadPreferenceKeys() {
        premiumOptionKey = getString(R.string.settings_premium_option_key);
        backupRestoreKey = getString(R.string.settings_backup_restore_key);
    }

    private void initRegistrar() {
        registrar = new TummyDataDao(getContext());
    }

    /**
     * Needs the keys from loadPreferenceKeys and an inflated preference tree. findPreference
     * returns null when a key is absent from pref_settings, and the casts assume the XML types
     * match.
     */
    private void setupPreferences() {
        updateListSummary(ThemeColor.getPreferenceKey(getContext()));
        setPreferenceEnabled(premiumOptionKey, true);

        PassLockSwitchPreference passLockPref = (PassLockSwitchPreference) findPreference("pass_lock");
        passLockPref.setFragmentManager(getFragmentManager());

        ListPreference wcIconPref = (ListPreference) findPreference(WcIcon.getPreferenceKey(getContext()));
        wcIconPref.setEntries(WcIcon.getEntries(getContext()));
        wcIconPref.setEntryValues(WcIcon.getEntryValues(getContext()));

        ListPreference pillIconPref = (ListPreference) findPreference(PillIcon.getPreferenceKey(getContext()));
        pillIconPref.setEntries(PillIcon.getEntries(getContext()));
        pillIconPref.setEntryValues(PillIcon.getEntryValues(getContext()));

        // Both icon lists get their entries but are disabled, so they cannot be changed from this
        // screen.
        wcIconPref.setEnabled(false);
        pillIconPref.setEnabled(false);

        setPreferenceEnabled(backupRestoreKey, true);

    }

    public static void shareApp(final Activity activity) {
        AppLinks.shareApp(activity, activity.getString(R.string.app_name_share));
    }

    public static void startPremiumAdOption(Activity activity) {
        // The screen is started from the given activity, so its result code 300 comes back to that
        // activity's onActivityResult, not to this fragment.
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), PremiumAdOptionActivity.class), 101);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is assumed to be an Activity. onAttach runs before onCreatePreferences,
        // which relies on this field.
        activity = (Activity) context;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML is inflated before super.onCreatePreferences and before setupPreferences, whose
        // findPreference calls need the tree.
        addPreferencesFromResource(R.xml.pref_settings);
        final AppSettings settings = (AppSettings) ((AppApplication) activity.getApplication()).getSettings();
        adEnabled = settings.shouldShowAd(activity.getApplicationContext());
        super.onCreatePreferences(savedInstanceState, rootKey);
        user = (UserProfile) getArguments().getSerializable("UserItem");

        // Keys must be loaded before setupPreferences and onPreferenceTreeClick compare against
        // them.
        loadPreferenceKeys();
        initRegistrar();
        setupPreferences();
    }

    @Override
    public void showUpdateInfo(AppCompatActivity activity) {
        UpdateInfoDialog.showDialog(activity);
    }

    @Override
    protected void configurePreferences(SettingsRegistry registry) {
        // The recommended-apps entry from the base registry is turned off for this app.
        registry.recommendedApps.setEnabled(false);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        super.onPreferenceTreeClick(preference);
        String key = preference.getKey();
        // Only the premium and backup keys are handled here; every other entry is left to the base
        // class call above. Returning false reports the click as not handled.
        if(key.equals(premiumOptionKey)) {
            startPremiumAdOption(activity);
        } else if(key.equals(backupRestoreKey)) {
            startActivity(new Intent(getContext(), BackupRestoreActivity.class));
        }
        return false;
    }

    @Override
    public void onEmptyPreferences() {

    }

    @Override
    protected Class getLicenseActivity() {
        return LicenseActivity.class;
    }

    @Override
    protected Class getTutorialActivity() {
        return TutorialConfirmActivity.class;
    }

    @Override
    protected Class getReportActivity() {
        return ReportActivity.class;
    }

    @Override
    protected String getPrivacyPolicyUrl() {
        return getContext().getString(R.string.privacy_policy_url);
    }

    @Override
    public String getAppShareTitle() {
        return getString(R.string.app_name_share);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                          final String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);

        if (key.equals(ThemeColor.getPreferenceKey(getContext()))) {
            // The theme setting changed; recreate the activity to apply it.
            updateListSummary(key);
            ((AppApplication) activity.getApplication()).getSettings().load(activity.getApplicationContext());
            // Runs after the settings were reloaded above, so the rebuilt activity sees the new
            // theme setting.
            activity.recreate();

        } else if (key.equals(WcIcon.getPreferenceKey(getContext()))) {
            // The stored string is mapped back to a WcIcon and saved for the current user's id.
            // The user comes from the fragment arguments, so this path needs one to have been
            // passed.
            String typeValue = sharedPreferences.getString(key, null);
            WcIcon selectedIcon = WcIcon.fromValue(getContext(), typeValue);
            registrar.updateWcIcon(getContext(), user.getId(), selectedIcon);
        } else if (key.equals(PillIcon.getPreferenceKey(getContext()))) {
            // The pill icon follows the same flow, using PillIcon and updatePillIcon.
            String typeValue = sharedPreferences.getString(key, null);
            PillIcon selectedIcon = PillIcon.fromValue(getContext(), typeValue);
            registrar.updatePillIcon(getContext(), user.getId(), selectedIcon);
        }
    }
}
