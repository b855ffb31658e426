/*
 * Robolectric tests that start the main screen, tap its navigation drawer and the rows of the
 * settings screen, and check what each tap starts or shows: intents, dialogs, preference
 * summaries, the theme and the saved user. The helpers chain: startMain gives the main screen,
 * drawer taps one of its menu entries, openSettings builds SettingsActivity from the intent that
 * the Settings entry started, and fragment and clickRow work on that screen's preference list.
 * Each helper idles the main looper after acting, so posted work has run before anything is
 * asserted. The assert helpers pop the next recorded start from the activity's shadow, so each tap
 * must be followed by exactly one assertion, in the same order.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.confirm.ConfirmActivity;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.condition.tummydiary.tutorial.confirm.TutorialConfirmActivity;
import com.fenvatia.condition.tummydiary.types.PillIcon;
import com.fenvatia.condition.tummydiary.types.WcIcon;
import com.fenvatia.license.model.License;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, the drawer entries of the main screen, the licence list and the update info.
 * The helpers drive the app's own screens; PassLockTest uses them too.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setup() runs the whole lifecycle up to a visible, resumed activity; idling afterwards lets
     * work posted during start-up run, such as the update info dialog that updateInfo looks for.
     */
    static ConfirmActivity startMain() {
        ConfirmActivity main = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * performIdentifierAction runs the menu item as a tap would, with no flags (0), so the
     * screen's drawer handler reacts and records whatever it starts.
     */
    static void drawer(Activity main, int id) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The settings screen as the drawer's Settings entry starts it. */
    static ActivityController<SettingsActivity> openSettings() {
        // The intent the drawer entry started is passed to buildActivity, so SettingsActivity
        // receives the same extras the main screen put in, such as the "UserItem" profile.
        ConfirmActivity main = startMain();
        drawer(main, R.id.nav_settings);
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /**
     * The fragment is looked up by its container, content_frame; the cast throws
     * ClassCastException if another fragment type sits there.
     */
    static SettingsFragment fragment(Activity settings) {
        return (SettingsFragment) ((AppCompatActivity) settings).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
    }

    /** Scrolls the row of the key into view and taps it. */
    static void clickRow(Activity settings, String key) {
        // The list adapter implements PreferencePositionCallback, which maps a preference key to
        // its row position in the adapter.
        RecyclerView list = fragment(settings).getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        // Robolectric does not lay out views by itself, so the list is scrolled to the row and
        // then measured and laid out at a fixed 480 by 800 pixels. Without this no view holder is
        // bound for the position and findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Keys and expected texts come from the application's resources, so the tests follow the
     * values the app itself uses.
     */
    static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /**
     * Compares the class name of the next started activity; the intent is removed from the
     * shadow's queue.
     */
    private static void assertStarted(Activity activity, Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A link opens as ACTION_VIEW, with the URL as the intent's data string.
     */
    private static void assertViewed(Activity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * The share action wraps its send intent in a chooser under EXTRA_INTENT; the shared text is
     * the share name, a newline, then the store's web link with this package.
     */
    private static void assertShareChooser(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(string(R.string.app_name_share) + "\nhttps://play.google.com/store/apps/details?id="
                + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The store page of this app, by package name, as a market URI.
     */
    private static String store(Activity activity) {
        return "market://details?id=" + activity.getPackageName();
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndLinks() {
        // Both Settings and Premium options are started for a result with request code 101, and
        // Settings receives the profile of user 0.
        ConfirmActivity main = startMain();
        drawer(main, R.id.nav_settings);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(0, ((UserProfile) settings.intent.getSerializableExtra("UserItem")).getId());
        drawer(main, R.id.nav_premium_options);
        ShadowActivity.IntentForResult premium = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, premium.requestCode);
        assertEquals(PremiumOptionsActivity.class.getName(), premium.intent.getComponent().getClassName());

        drawer(main, R.id.nav_share);
        assertShareChooser(main);
        drawer(main, R.id.nav_tutorial);
        assertStarted(main, TutorialConfirmActivity.class);
        drawer(main, R.id.nav_review);
        assertViewed(main, store(main));
        drawer(main, R.id.nav_recommended_apps_developer);
        assertViewed(main, "market://search?q=pub:ExampleDev");
        drawer(main, R.id.nav_form);
        assertStarted(main, ReportActivity.class);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLinks() {
        SettingsActivity settings = openSettings().get();
        // SettingsFragment disables the recommended apps entry: its row is gone.
        assertNull(fragment(settings).findPreference(string(R.string.settings_recommended_apps_key)));

        clickRow(settings, string(R.string.settings_premium_option_key));
        ShadowActivity.IntentForResult premium = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(101, premium.requestCode);
        assertEquals(PremiumAdOptionActivity.class.getName(), premium.intent.getComponent().getClassName());
        // Each row pairs a preference key resource with what its tap must start: an activity
        // class, or a URL string that must open as a view intent. Review and the plus-one row both
        // lead to the same store page.
        Object[][] rows = {
                {R.string.settings_backup_restore_key, BackupRestoreActivity.class},
                {R.string.settings_tutorial_key, TutorialConfirmActivity.class},
                {R.string.settings_report_form_key, ReportActivity.class},
                {R.string.settings_license_key, LicenseActivity.class},
                {R.string.settings_review_key, store(settings)},
                {R.string.settings_google_plus_one_key, store(settings)},
                {R.string.settings_recommended_apps_developer_key, "market://search?q=pub:ExampleDev"},
                {R.string.settings_twitter_follow_key, "https://twitter.com/ExampleDev"},
                {R.string.settings_privacy_policy_key, string(R.string.privacy_policy_url)},
        };
        // The loop picks the assertion by the type of the second cell.
        for (Object[] row : rows) {
            clickRow(settings, string((Integer) row[0]));
            if (row[1] instanceof Class) {
                assertStarted(settings, (Class<?>) row[1]);
            } else {
                assertViewed(settings, (String) row[1]);
            }
        }
        // Share is checked on its own because it starts a chooser, not a plain activity or link.
        clickRow(settings, string(R.string.settings_share_key));
        assertShareChooser(settings);
    }

    @Test
    public void themeRowShowsTheChosenColourAndTheScreenComesBackInIt() {
        ActivityController<SettingsActivity> controller = openSettings();
        String key = string(R.string.settings_theme_color_key);
        // Before any choice the theme row shows the pink light entry as its summary.
        assertEquals(string(R.string.settings_theme_color_pink_light_entry),
                fragment(controller.get()).findPreference(key).getSummary());
        clickRow(controller.get(), key);
        // The row opens an AlertDialog with one list item per colour; item 0 is expected to be
        // blue.
        ListView colours = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(colours).performItemClick(0);
        ShadowLooper.idleMainLooper();

        SettingsActivity again = controller.get();
        assertEquals(string(R.string.settings_theme_color_blue_entry), fragment(again).findPreference(key).getSummary());
        TypedValue primary = new TypedValue();
        // resolveAttribute with resolveRefs true gives the colour value itself in data, which must
        // equal the blue primary colour, so the screen shown after the choice uses the blue theme.
        again.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(again, R.color.blue_primary), primary.data);
    }

    @Test
    public void iconRowsCarryEveryIconAndAChangeUpdatesTheUser() {
        SettingsActivity settings = openSettings().get();
        ListPreference wc = (ListPreference) fragment(settings).findPreference(WcIcon.getPreferenceKey(settings));
        ListPreference pill = (ListPreference) fragment(settings).findPreference(PillIcon.getPreferenceKey(settings));
        // Each list must have as many entries as its enum has values, and every WcIcon value must
        // be present in its list.
        assertEquals(WcIcon.values().length, wc.getEntries().length);
        for (WcIcon icon : WcIcon.values()) {
            assertTrue(wc.findIndexOfValue(icon.getValue(settings)) >= 0);
        }
        assertEquals(PillIcon.values().length, pill.getEntries().length);
        // The default pill icon is expected at index 0 of its list.
        assertEquals(0, pill.findIndexOfValue(PillIcon.DEFAULT.getValue(settings)));

        // The value is set directly, without the dialog; after idling, user 0 read back from the
        // database must carry the chosen icon.
        wc.setValue(WcIcon.TEST_B.getValue(settings));
        ShadowLooper.idleMainLooper();
        assertEquals(WcIcon.TEST_B, new TummyDataDao(settings).getUser(settings, 0).getWcIcon());
    }

    @Test
    public void versionRowShowsTheUpdateInfoWithItsButtons() {
        SettingsActivity settings = openSettings().get();
        clickRow(settings, string(R.string.settings_version_key));
        // The version row shows the update info as an AlertDialog; its custom views are found
        // through the window's decor view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View info = dialog.getWindow().getDecorView();
        assertEquals(R.mipmap.ic_launcher, shadowOf(((android.widget.ImageView) info.findViewById(R.id.icon_image))
                .getDrawable()).getCreatedFromResId());
        assertEquals(string(R.string.app_name), text(info, R.id.app_name_text));
        assertEquals("1.0.5", text(info, R.id.version_text));
        // The first line of the update list must be the privacy policy addition.
        TextView first = (TextView) ((android.view.ViewGroup) info.findViewById(R.id.update_info_list_linear))
                .getChildAt(0).findViewById(R.id.update_info_line_text);
        assertEquals(string(R.string.update_info_add_privacy_policy), first.getText().toString());

        info.findViewById(R.id.feedback_button).performClick();
        assertStarted(settings, ReportActivity.class);
        // The review button opens the store page and also shows a thank-you toast.
        info.findViewById(R.id.review_button).performClick();
        assertViewed(settings, store(settings));
        assertEquals(string(R.string.update_info_message_thank_you), ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.plus_one_button).performClick();
        // The plus-one button opens a web store link, not a market URI.
        assertViewed(settings, "https://market.android.com/details?id=" + settings.getPackageName());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void licenceListOpensTheTappedLicence() {
        // The licence screen is built on its own, without going through the settings screen.
        LicenseActivity licences = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) licences.findViewById(R.id.license_list);
        // The list holds seven licences; the one at position 1 is expected to be ANDROID_RATE, and
        // tapping it opens its licence URL.
        assertEquals(7, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(License.ANDROID_RATE.getName(), ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        shadowOf(list).performItemClick(1);
        assertViewed(licences, License.ANDROID_RATE.getLicenseUrl());
    }

    /** At start the update info shows when the saved version is older, once; never when newer or the same. */
    @Test
    public void updateInfoShowsOnceAtStartAfterAnOlderVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // Saved codes 1006, 1005 and 1004 are tried in turn; only 1004 must bring up the dialog,
        // so the running version counts as 1005: newer or equal saved codes show nothing. commit()
        // writes synchronously, so the value is in place before the main screen reads it.
        for (int saved : new int[]{1006, 1005, 1004}) {
            context.getSharedPreferences("update_info_preference", Context.MODE_PRIVATE).edit()
                    .putInt("version_code", saved).commit();
            assertEquals(saved == 1004, updateInfo(startMain()) != null);
        }
        // After the start that showed the dialog, another start must show none: the info appears
        // once.
        assertNull(updateInfo(startMain()));
    }

    /** The update info dialog shown over the main screen, closed by its button; null if none. */
    static AlertDialog updateInfo(AppCompatActivity main) {
        // The dialog is found by its fragment tag "UpdateInfoDialog".
        android.support.v4.app.DialogFragment fragment = (android.support.v4.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("UpdateInfoDialog");
        if (fragment == null) {
            return null;
        }
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // The dialog is closed through its negative button before being returned, so it is not
        // left showing. The caller only uses the return value to tell whether a dialog was shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }
}
