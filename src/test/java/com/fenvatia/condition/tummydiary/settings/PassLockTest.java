/*
 * Robolectric tests for the four-digit pass lock, driven through its keypad dialogs. The setup
 * keypad opens from the settings row; the check keypad appears at start and when the row is
 * switched off. The lock lives in the default shared preferences under pass_lock and
 * pass_lock_password. lock() writes it directly as if set up earlier, and the tests read it back
 * after typing. Keys are found by their tags in the dialog's views, and outcomes are read from the
 * latest toast, the entry text and the checked state of the settings row.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.TwoStatePreference;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.confirm.ConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.fenvatia.condition.tummydiary.settings.SettingsTest.clickRow;
import static com.fenvatia.condition.tummydiary.settings.SettingsTest.openSettings;
import static com.fenvatia.condition.tummydiary.settings.SettingsTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The pass lock: set up and switched off from the settings row, asked for at start.
 */
@RunWith(RobolectricTestRunner.class)
public class PassLockTest {

    /**
     * Tags of the two keys beside the digits; each digit key is tagged with its own value, 0 to 9.
     */
    private static final int BACKSPACE = 10;
    private static final int ENTER = 11;

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void lock(int code) {
        // commit() writes synchronously, so the lock is in place before the screen under test
        // reads it.
        preferences().edit().putBoolean("pass_lock", true).putInt("pass_lock_password", code).commit();
    }

    private static Dialog keypad(AppCompatActivity activity, String tag) {
        // Looks up the keypad fragment by the tag it was shown under and returns its Dialog.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Taps the keys by their tags: the digits, BACKSPACE and ENTER. */
    private static void press(Dialog keypad, int... keys) {
        View view = keypad.getWindow().getDecorView();
        for (int key : keys) {
            // The int is boxed for findViewWithTag, so it matches keys whose tags are equal
            // Integer values.
            view.findViewWithTag(key).performClick();
        }
        // The looper is idled once after all keys, so that toasts and dismissals posted by ENTER
        // have happened before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    private static String shown(Dialog keypad) {
        return ((TextView) keypad.findViewById(R.id.show_text)).getText().toString();
    }

    private static boolean rowOn(SettingsActivity settings) {
        return ((TwoStatePreference) SettingsTest.fragment(settings).findPreference("pass_lock")).isChecked();
    }

    private static void assertToast(int resId) {
        assertEquals(string(resId), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsRowSetsTheCodeTypedOnTheKeypad() {
        SettingsActivity settings = openSettings().get();
        clickRow(settings, "pass_lock");
        Dialog keypad = keypad(settings, "PassLockSetupDialog");
        // Each digit in turn appears alone and is then erased, so all ten keys are checked and the
        // entry is empty before 1984 is typed.
        for (int digit = 0; digit <= 9; digit++) {
            press(keypad, digit);
            assertEquals(String.valueOf(digit), shown(keypad));
            press(keypad, BACKSPACE);
        }
        press(keypad, 1, 9, 8, 4);
        assertEquals("1984", shown(keypad));
        // ENTER with four digits stores the code as the int 1984, shows the success toast, closes
        // the keypad and turns the row on.
        press(keypad, ENTER);

        assertToast(R.string.pass_lock_passcode_lock_success);
        assertFalse(keypad.isShowing());
        assertTrue(rowOn(settings));
        assertEquals(1984, preferences().getInt("pass_lock_password", 0));
    }

    @Test
    public void startWithTheLockOnAsksForTheCodeThenChecksTheUpdateInfo() {
        lock(2468);
        // A version code stored in the update-info preferences. The update-info dialog must not
        // appear while the lock keypad is waiting.
        RuntimeEnvironment.getApplication().getSharedPreferences("update_info_preference", Context.MODE_PRIVATE)
                .edit().putInt("version_code", 1004).commit();
        ConfirmActivity main = SettingsTest.startMain();
        Dialog keypad = keypad(main, "PassLockCheckDialog");
        assertTrue(keypad.isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UpdateInfoDialog"));

        // A wrong code shows the failure toast and clears the entry, and the keypad stays open.
        press(keypad, 1, 3, 5, 7, ENTER);
        assertToast(R.string.pass_lock_passcode_unlock_failure);
        assertEquals("", shown(keypad));
        assertTrue(keypad.isShowing());

        press(keypad, 2, 4, 6, 8, ENTER);
        assertToast(R.string.pass_lock_passcode_unlock_success);
        assertFalse(keypad.isShowing());
        // Only after the right code does the update-info dialog appear.
        assertNotNull(SettingsTest.updateInfo(main));
    }

    @Test
    public void switchingTheRowOffTakesOnlyTheRightCode() {
        lock(1357);
        SettingsActivity settings = openSettings().get();
        assertTrue(rowOn(settings));
        clickRow(settings, "pass_lock");
        Dialog keypad = keypad(settings, "PassLockCheckDialog");

        // The reversed digits fail and leave the row on; the correct code then turns it off in
        // both the row and the preferences.
        press(keypad, 7, 5, 3, 1, ENTER);
        assertToast(R.string.pass_lock_passcode_unlock_failure);
        assertEquals("", shown(keypad));
        assertTrue(rowOn(settings));

        press(keypad, 1, 3, 5, 7, ENTER);
        assertToast(R.string.pass_lock_passcode_unlock_success);
        assertFalse(rowOn(settings));
        assertFalse(preferences().getBoolean("pass_lock", true));
    }

    /** Wrong length, backspace on an empty entry, a fifth digit, and a code with leading zeros. */
    @Test
    public void keypadRules() {
        SettingsActivity settings = openSettings().get();
        clickRow(settings, "pass_lock");
        Dialog setup = keypad(settings, "PassLockSetupDialog");
        // Backspace on an empty entry leaves it empty.
        press(setup, BACKSPACE, BACKSPACE);
        assertEquals("", shown(setup));
        // Two digits and ENTER give the input-error toast, clear the entry and keep the keypad
        // open, with the row still off.
        press(setup, 4, 2, ENTER);
        assertToast(R.string.pass_lock_passcode_input_error);
        assertEquals("", shown(setup));
        assertTrue(setup.isShowing());
        assertFalse(rowOn(settings));
        // A fifth digit is ignored, so the entry stays 1234.
        press(setup, 1, 2, 3, 4, 5);
        assertEquals("1234", shown(setup));
        // 0042 counts as four digits and is accepted. The check keypad then rejects a plain 42 by
        // its length and accepts 0042.
        press(setup, BACKSPACE, BACKSPACE, BACKSPACE, BACKSPACE, 0, 0, 4, 2, ENTER);
        assertTrue(rowOn(settings));

        clickRow(settings, "pass_lock");
        Dialog check = keypad(settings, "PassLockCheckDialog");
        press(check, 4, 2, ENTER);
        assertToast(R.string.pass_lock_passcode_input_error);
        assertTrue(rowOn(settings));
        press(check, 0, 0, 4, 2, ENTER);
        assertFalse(rowOn(settings));
    }
}
