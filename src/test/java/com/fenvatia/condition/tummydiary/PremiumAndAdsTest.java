/*
 * Covers the premium options reached from the main screen drawer and the once-a-day ad rule. Most
 * tests start ConfirmActivity, open PremiumOptionsActivity through the drawer, click an option and
 * start the requested activity by hand. They then pass result codes back with receiveResult to
 * check what each screen reports to its caller. Ownership of the ad-removal item is set through
 * PaidStore before a screen starts, and unpay clears it after every test. The ad tests read and
 * write the default shared preferences that hold the ad date and the deleteAd flag.
 */
package com.fenvatia.condition.tummydiary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.billing.util.PaidStore;
import com.fenvatia.condition.tummydiary.confirm.ConfirmActivity;
import com.fenvatia.condition.tummydiary.confirm.ConfirmCalendarFragment;
import com.fenvatia.condition.tummydiary.model.AppSettings;
import com.fenvatia.condition.tummydiary.settings.PremiumAdOptionActivity;
import com.fenvatia.condition.tummydiary.settings.PremiumAddUserOptionActivity;
import com.fenvatia.condition.tummydiary.settings.PremiumIconOptionActivity;
import com.fenvatia.condition.tummydiary.settings.PremiumOptionsActivity;
import com.fenvatia.condition.tummydiary.settings.ReportActivity;
import com.fenvatia.condition.tummydiary.types.WcIcon;
import com.fenvatia.utility.helper.DateUtils;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The premium options reached from the drawer (ad removal through the billing stand-in,
 * icons, another user) and the once-a-day ads of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumAndAdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void unpay() {
        // OWNED_SKUS is static and outlives a single test, so clearing it after each one keeps an
        // owned item from reaching the next test.
        PaidStore.clear();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks a drawer row of the main screen and starts the premium options it asked for. */
    private static PremiumOptionsActivity openPremiumOptions(ConfirmActivity main) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_premium_options, 0);
        // The drawer item must start the options screen for a result, with request code 101.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PremiumOptionsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);
        // Robolectric only records started intents, so the child activity is built by hand from
        // the recorded intent.
        return start(PremiumOptionsActivity.class, started.intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean showsText(View view, String text) {
        List<String> texts = new ArrayList<>();
        // This reuses the visible-text walk, so only texts that are visible and non-empty can
        // match.
        AppStartTest.collectTexts(view, texts);
        return texts.contains(text);
    }

    private boolean adDeleted() {
        // deleteAd is read from the default shared preferences and counts as false when it has
        // never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("deleteAd", false);
    }

    private static Fragment content(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void adRemovalStaysUnpaidAndLeadsToTheReportForm() {
        PremiumOptionsActivity options = openPremiumOptions(start(ConfirmActivity.class, null));
        options.findViewById(R.id.premium_ad_option_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        PremiumAdOptionActivity adOption = start(PremiumAdOptionActivity.class, started.intent);
        // Nothing is owned at this point, so the status reads as ads shown.
        assertEquals(context.getString(R.string.premium_ad_status_shown), text(adOption, R.id.premium_ad_status_text));

        // After the purchase click and the looper idle, deleteAd is still false and the status is
        // unchanged, so the click alone does not mark the ads as removed.
        adOption.findViewById(R.id.premium_ad_purchase_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(adDeleted());
        assertEquals(context.getString(R.string.premium_ad_status_shown), text(adOption, R.id.premium_ad_status_text));

        adOption.findViewById(R.id.premium_ad_form_button).performClick();
        assertEquals(ReportActivity.class.getName(),
                shadowOf(adOption).getNextStartedActivity().getComponent().getClassName());
        // The options screen receives 300 from its child and is expected to set that same code as
        // its own result.
        shadowOf(options).receiveResult(started.intent, 300, null);
        assertEquals(300, shadowOf(options).getResultCode());
    }

    @Test
    public void iconButtonsMarkTheirIconBought() {
        PremiumOptionsActivity options = openPremiumOptions(start(ConfirmActivity.class, null));
        options.findViewById(R.id.premium_icon_option_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        PremiumIconOptionActivity icons = start(PremiumIconOptionActivity.class, started.intent);

        int[] buttons = {R.id.icon1_purchase_button, R.id.icon2_purchase_button, R.id.icon3_purchase_button};
        WcIcon[] bought = {WcIcon.TEST_A, WcIcon.TEST_B, WcIcon.TEST_C};
        // Each pass checks that the icon's key is false before its click and true after it, so a
        // button is shown to set only its own icon and not the ones that follow.
        for (int i = 0; i < buttons.length; i++) {
            assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(bought[i].getKey(), false));
            icons.findViewById(buttons[i]).performClick();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(bought[i].getKey(), false));
        }
        // After the purchases, the icon screen reports 100 to its caller.
        assertEquals(100, shadowOf(icons).getResultCode());
    }

    @Test
    public void addedUserShowsInTheDrawerAfterReturning() {
        ConfirmActivity main = start(ConfirmActivity.class, null);
        PremiumOptionsActivity options = openPremiumOptions(main);
        options.findViewById(R.id.premium_add_user_option_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(options).getNextStartedActivityForResult();
        PremiumAddUserOptionActivity addUser = start(PremiumAddUserOptionActivity.class, started.intent);

        ((EditText) addUser.findViewById(R.id.name_edit)).setText("Hanako");
        addUser.findViewById(R.id.registration_button).performClick();
        // Registering a name sets result 200 on the add-user screen.
        assertEquals(200, shadowOf(addUser).getResultCode());

        // The result is passed up two levels, from the add-user screen to the options screen and
        // from there to the main screen, which is expected to rebuild the users submenu.
        shadowOf(options).receiveResult(started.intent, shadowOf(addUser).getResultCode(), null);
        shadowOf(main).receiveResult(options.getIntent(), shadowOf(options).getResultCode(), null);
        android.view.Menu users = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .findItem(R.id.users).getSubMenu();
        // The default user plus Hanako makes two entries, with the new user at index 1.
        assertEquals(2, users.size());
        assertEquals("Hanako", users.getItem(1).getTitle().toString());
    }

    @Test
    public void adsLoadOncePerDayAndBackClosesTheMainScreen() {
        ConfirmActivity main = start(ConfirmActivity.class, null);
        // On the first start of the day the calendar fragment is shown, and its ad layout holds an
        // AdView that has made no request yet.
        assertTrue(content(main) instanceof ConfirmCalendarFragment);
        LinearLayout adLayout = (LinearLayout) content(main).getView().findViewById(R.id.ad);
        AdView adView = (AdView) adLayout.getChildAt(0);
        assertNull(adView.getLastRequest());

        // Moving to the next month loads the ad, and after that shouldShowAd turns false because
        // the day's ad has been shown.
        content(main).getView().findViewById(R.id.next_month_button).performClick();
        assertNotNull(adView.getLastRequest());
        assertFalse(((AppSettings) ((AppApplication) main.getApplication()).getSettings()).shouldShowAd(context));

        // A second start on the same day is expected to show a different fragment, whose ad layout
        // is left empty.
        ConfirmActivity next = start(ConfirmActivity.class, null);
        assertFalse(content(next) instanceof ConfirmCalendarFragment);
        assertEquals(0, ((LinearLayout) content(next).getView().findViewById(R.id.ad)).getChildCount());

        // Pressing back on that screen finishes the activity.
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void adsShowAgainTheDayAfterTheyWereShown() {
        AppSettings settings = (AppSettings) ((AppApplication) context).getSettings();
        String key = context.getString(R.string.settings_show_ad_date_key);
        // With no date stored, an ad is due. Storing today's date blocks it. Storing now minus
        // 86400000 ms, which is 24 hours and so yesterday's date, makes it due again.
        assertTrue(settings.shouldShowAd(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, DateUtils.formatDate(new Date())).commit();
        assertFalse(settings.shouldShowAd(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, DateUtils.formatDate(new Date(System.currentTimeMillis() - 86400000L))).commit();
        assertTrue(settings.shouldShowAd(context));
    }

    @Test
    public void anOwnedItemIsReportedAndRemovesTheAds() {
        // The item is owned before the screen starts, so the screen's billing check already finds
        // it on creation.
        PaidStore.own("ad_delete");
        PremiumAdOptionActivity adOption = start(PremiumAdOptionActivity.class, null);
        // Finding the item sets deleteAd, changes the status to hidden and stops the daily ad.
        assertTrue(adDeleted());
        assertEquals(context.getString(R.string.premium_ad_status_hidden), text(adOption, R.id.premium_ad_status_text));
        assertFalse(((AppSettings) ((AppApplication) context).getSettings()).shouldShowAd(context));
        // Owned once known: the next screen sets no billing up, so no purchase can start.
        PremiumAdOptionActivity again = start(PremiumAdOptionActivity.class, null);
        again.findViewById(R.id.premium_ad_purchase_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showsText(again.getWindow().getDecorView(),
                context.getString(R.string.ad_delete_login_error_message)));

        // Once the ads are removed, the main screen no longer shows the calendar fragment.
        ConfirmActivity main = start(ConfirmActivity.class, null);
        assertFalse(content(main) instanceof ConfirmCalendarFragment);
    }
}
