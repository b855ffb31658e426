/*
 * The diary's main screen. A drawer lists every stored user profile plus app actions, a toolbar
 * shows the days since the selected user's latest record, and the content frame holds either the
 * list or the calendar fragment for that user. onCreate builds the data access object, runs
 * first-run and license setup, builds the views (which load users and pick a selected user), and
 * only then shows the fragment, so that order matters. The shared selectedUser field feeds the
 * fragment factory, the toolbar text and the settings intent. Fragment edits call onChanged to
 * refresh the toolbar, and a settings result reloads the user menu.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.SubMenu;

import com.fenvatia.condition.tummydiary.AppApplication;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.dialogs.AdRemoval;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.model.AppSettings;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.condition.tummydiary.model.UserProfileList;
import com.fenvatia.condition.tummydiary.settings.ReportActivity;
import com.fenvatia.condition.tummydiary.settings.SettingsActivity;
import com.fenvatia.condition.tummydiary.settings.SettingsFragment;
import com.fenvatia.condition.tummydiary.tutorial.TutorialHelper;
import com.fenvatia.condition.tummydiary.tutorial.confirm.TutorialConfirmActivity;
import com.fenvatia.license.verification.LicenseVerifier;
import com.fenvatia.passlock.callbacks.KeyboardBinder;
import com.fenvatia.passlock.dialog.PassLockCheckDialog;
import com.fenvatia.passlock.error.PassLockError;
import com.fenvatia.update.UpdateInfoDialog;
import com.fenvatia.utility.helper.InstallerUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;

import backpress.ad.helper.BackHelper;
import hotchemi.android.rate.AppRate;

public class ConfirmActivity extends BaseActivity
        implements
        NavigationView.OnNavigationItemSelectedListener,
        ConfirmFragment.OnChangeListener,
        KeyboardBinder {

    private DrawerLayout drawerLayout;
    private ConfirmToolbar confirmToolbar;
    /**
     * Loaded by populateUserMenu; the menu click handlers look profiles up in it by item id.
     */
    private UserProfileList userRepository;
    /**
     * Starts null. populateUserMenu fills it with the first listed profile, and later user menu
     * clicks replace it.
     */
    private UserProfile selectedUser;
    private TummyDataDao dataProvider;
    /**
     * Created only in getToolbar and released in onDestroy; stays null when the installer check
     * skips creation.
     */
    private com.fenvatia.license.verification.LicenseVerifier licenseChecker;

    /**
     * Delegates to getToolbar, which is what creates the license verifier here.
     */
    private void initLicense() {
        getToolbar();
    }

    /**
     * Sets the custom toolbar's inner Toolbar as the action bar and attaches a drawer toggle. It
     * then loads the users before updating the elapsed days, because updateElapsedDays reads the
     * selectedUser that populateUserMenu sets.
     */
    private void setupViews() {
        confirmToolbar = findViewById(R.id.confirm_toolbar);
        Toolbar v7Toolbar = confirmToolbar.getToolbar();
        setSupportActionBar(v7Toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, v7Toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState aligns the toggle icon with the drawer's current open or closed state.
        toggle.syncState();
        populateUserMenu();
        updateElapsedDays();
    }

    /**
     * Reloads all users from the database on every call and clears the submenu first, so repeated
     * calls do not add duplicate entries.
     */
    private void populateUserMenu() {
        userRepository = dataProvider.getAllUsers(getApplicationContext());
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem navUsers = navigationView.getMenu().findItem(R.id.users);
        SubMenu subMenu = navUsers.getSubMenu();
        subMenu.clear();
        for (UserProfile item : userRepository.getItems()) {

            // The menu item id is the user's id. The click handler passes it back to findById to
            // get the profile.
            MenuItem menuItem = subMenu.add(0, item.getId(), 0, item.getName());
            menuItem.setCheckable(true);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem menuItem) {
                    int id = menuItem.getItemId();
                    selectedUser = userRepository.findById(id);
                    // The ad setting is read at click time, so the fragment type follows the
                    // current setting: true builds ConfirmCalendarFragment, false the list
                    // ConfirmFragment.
                    boolean shouldShowAd = ((AppSettings) ((AppApplication) getApplication()).getSettings()).shouldShowAd(getApplicationContext());
                    showContentFragment(shouldShowAd);
                    // Runs after selectedUser is replaced, so the toolbar shows the newly chosen
                    // user's latest record.
                    updateElapsedDays();
                    drawerLayout.closeDrawer(Gravity.START);
                    return true;
                }
            });
            // Only an empty selection is filled, with the first profile in the list. An existing
            // selection survives reloads, including the one from onActivityResult. With no
            // profiles, selectedUser stays null.
            if (selectedUser == null) {
                selectedUser = item;
            }
        }
        navUsers.setVisible(true);
    }

    /**
     * Nulling after release makes a second call do nothing.
     */
    private void releaseLicenseCheck() {
        if (licenseChecker != null) {
            licenseChecker.release();
            licenseChecker = null;
        }
    }

    /**
     * Asks the DAO for the selected user's latest record date key and passes it on; the toolbar
     * handles a null key itself.
     */
    private void updateElapsedDays() {

        // Requires a non-null selectedUser, which populateUserMenu provides whenever at least one
        // profile exists.
        int userId = selectedUser.getId();
        String latestDateKey = dataProvider.getLatestRecordDate(userId);

        confirmToolbar.setElapsedDaysText(latestDateKey);
    }

    /**
     * Called by the content fragment after its data changes, so the toolbar count stays current
     * without reloading the screen.
     */
    @Override
    public void onChanged() {
        updateElapsedDays();
    }

    /**
     * Shows the update notice only after the lock has been passed.
     */
    @Override
    public void onPassLockSuccess() {
        UpdateInfoDialog.showIfUpdated(this);
    }

    /**
     * Registers the indexable with App Indexing and starts the view action. Both are asynchronous
     * tasks whose outcomes are only logged, and listeners bound to this activity are dropped when
     * it stops.
     */
    private void startAppIndexing() {
        // AppIndex
        Task<Void> updateTask = FirebaseAppIndex.getInstance().update(getIndexable());
        updateTask.addOnSuccessListener(this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                Log.d("TEST", "App Indexing API: Successfully added TEST to index");
            }
        });
        updateTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.d("TEST", "App Indexing API: Failed to add TEST to index. " + exception.getMessage());
            }
        });
        Task<Void> startTask = FirebaseUserActions.getInstance().start(getAction());
        startTask.addOnSuccessListener(this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                Log.d("TEST", "App Indexing API: Successfully started view action on TEST");
            }
        });
        startTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.d("TEST", "App Indexing API: Failed to start view action on TEST. " + exception.getMessage());
            }
        });
    }

    /**
     * Ends the view action begun in startAppIndexing; onStop calls it, so each start from onStart
     * has a matching end.
     */
    private void endAppIndexing() {
        Task<Void> endTask = FirebaseUserActions.getInstance().end(getAction());
        endTask.addOnSuccessListener(this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                Log.d("TEST", "App Indexing API: Successfully ended view action on TEST");
            }
        });
        endTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.d("TEST", "App Indexing API: Failed to end view action on TEST. " + exception.getMessage());
            }
        });
    }

    @Override
    public void onPassLockError(PassLockError error) {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Ids without a case fall through to closing the drawer.
        switch (menuItem.getItemId()) {
            case R.id.nav_settings:
                Intent settingsIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                // The selected profile travels under the key UserItem, and request code 101 is
                // matched again in onActivityResult.
                settingsIntent.putExtra("UserItem", selectedUser);
                startActivityForResult(settingsIntent, 101);
                break;
            case R.id.nav_premium_options:
                SettingsFragment.showPremiumOptions(this);
                break;
            case R.id.nav_share:
                SettingsFragment.shareApp(this);
                break;
            case R.id.nav_tutorial:
                SettingsFragment.showTutorial(this, TutorialConfirmActivity.class);
                break;
            case R.id.nav_review:
                SettingsFragment.showReview(this);
                break;
            case R.id.nav_recommended_apps_developer:
                SettingsFragment.showRecommendedApps(this);
                break;
            case R.id.nav_form:
                SettingsFragment.showReportForm(this, ReportActivity.class);
                break;
        }

        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 from the settings screen reloads the menu. Any other code, such as
        // the platform's cancel code on a back press, leaves it untouched.
        if (requestCode == 101) {
            if (resultCode == 200) {
                populateUserMenu();

            }

        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then gives the ad helper a chance to consume it, and
        // only then finishes as usual.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (!handleAdBack()) {
            super.onBackPressed();
        }
    }

    protected void handleFirstRun(AppSettings appSettings) {
        // Runs only while the settings flag is enabled. It stores false under the init key and
        // clears the in-memory flag, so this block is skipped afterwards, then opens the tutorial
        // dialog.
        if (appSettings.isEnabled()) {
            new AdRemoval(this, getString(R.string.license_base64_encoded_public_Key));
            SharedPreferences sh_pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor propEditor = sh_pref.edit();
            propEditor.putBoolean(getString(R.string.settings_init_key), false);
            propEditor.apply();
            appSettings.setEnabled(false);
            TutorialHelper.showTutorialDialog(this, TutorialConfirmActivity.class);
        }
    }

    /**
     * Each call builds a new fragment instance for the current selectedUser and hands it to
     * showFragment for content_frame.
     */
    protected void showContentFragment(final boolean useCalendar) {

        ConfirmFragment contentFragment;
        if (useCalendar) {
            contentFragment = ConfirmCalendarFragment.newInstance(selectedUser);
        } else {
            contentFragment = ConfirmFragment.newInstance(selectedUser);
        }
        showFragment(R.id.content_frame, contentFragment);
        // Links onChanged to this activity so the elapsed-days text follows edits.
        contentFragment.setChangeListener(this);
    }

    protected int getLayoutResId() {
        return R.layout.activity_confirm;
    }

    /**
     * Creates the license verifier unless the InstallerUtils installer check returns true; the
     * instance is kept so releaseLicenseCheck can free it.
     */
    protected void getToolbar() {

        if (!InstallerUtils.isInstalledFromAmazon(getApplicationContext())) {
            licenseChecker = new LicenseVerifier(this, getString(R.string.license_base64_encoded_public_Key));
        }
    }

    /**
     * When the pass lock dialog is shown, the update dialog waits for onPassLockSuccess.
     */
    protected void showPassLockOrUpdateInfo() {
        // showIfLocked returns false when no lock dialog was shown, and then the update notice
        // appears at once.
        if (!PassLockCheckDialog.showIfLocked(this)) {
            UpdateInfoDialog.showIfUpdated(this);
        }
    }

    protected boolean handleAdBack() {
        return BackHelper.handleBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId = getLayoutResId();
        setContentView(resId);

        AppSettings appSettings = (AppSettings) ((AppApplication) getApplication()).getSettings();
        // Must exist before setupViews, because loading the user menu queries it.
        dataProvider = new TummyDataDao(getApplicationContext());

        handleFirstRun(appSettings);

        initLicense();

        // setupViews chooses selectedUser, which showContentFragment needs on the next step.
        setupViews();

        showContentFragment(appSettings.shouldShowAd(getApplicationContext()));

        showPassLockOrUpdateInfo();

        AppRate.showRateDialogIfMeetsConditions(this);

        // Firebase
        FirebaseApp.initializeApp(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        startAppIndexing();
    }

    @Override
    protected void onStop() {
        // The view action is ended before the superclass stop runs.
        endAppIndexing();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops view references and frees the license verifier before the activity is torn down.
        drawerLayout = null;
        confirmToolbar = null;
        releaseLicenseCheck();
        super.onDestroy();
    }
}
