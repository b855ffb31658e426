/*
 * Drives the settings screens through their real preference rows and dialogs. The first test backs
 * the database up to external storage, restores it and deletes the backup. The second fills the
 * report form and the defect report and checks the intents they hand to the system. The third
 * checks the failure toasts when no backup exists and the dialogs that follow a refused storage
 * permission. The helpers tap a preference row by its key, answer yes in the dialog that follows,
 * and read the newest toast or dialog message.
 */
package com.fenvatia.condition.tummydiary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvatia.condition.tummydiary.confirm.ConfirmActivity;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.model.DayRecord;
import com.fenvatia.condition.tummydiary.settings.BackupRestoreActivity;
import com.fenvatia.condition.tummydiary.settings.BugReportActivity;
import com.fenvatia.condition.tummydiary.settings.ReportActivity;
import com.fenvatia.condition.tummydiary.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backup and restore of the database from the settings, the storage permission they ask
 * for, and the report form with its defect report.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupAndReportTest {

    /**
     * JUnit creates a new instance for each test method, so this field and the backup path are set
     * up again for every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The path the backup screens are expected to write; the summary check later expects the same
     * path relative to the external storage root.
     */
    private final File backup = new File(Environment.getExternalStorageDirectory(),
            "TummyDiary" + File.separator + "TummyDiary.db");

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() brings the activity to resumed, so its preference fragment and list exist before
        // the helpers use them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static PreferenceFragmentCompat preferences(AppCompatActivity activity) {
        // Each settings screen is expected to host a PreferenceFragmentCompat in content_frame;
        // the cast fails otherwise.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the row of the key, as a user does. */
    private static void clickRow(AppCompatActivity activity, int keyRes) {
        PreferenceFragmentCompat fragment = preferences(activity);
        RecyclerView list = fragment.getListView();
        // The preference list adapter implements PreferencePositionCallback, so a row is found by
        // its key string rather than by a fixed index that would shift when rows change.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(activity.getString(keyRes));
        // Scrolling and idling makes the RecyclerView bind a holder for the row; a row below the
        // visible area has no holder, and the lookup on the next line would return null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling again lets whatever the click does, such as showing a dialog or starting an
        // activity, run before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row and answers yes in its confirm dialog; returns the toast that follows. */
    private static String clickRowAndConfirm(AppCompatActivity activity, int keyRes) {
        clickRow(activity, keyRes);
        // The row is expected to open a confirm dialog; its positive button stands for the yes
        // answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The newest toast is read right after the confirmation, so each step is compared with the
        // toast its own click produced.
        return ShadowToast.getTextOfLatestToast();
    }

    private static CharSequence summary(AppCompatActivity activity, int keyRes) {
        return preferences(activity).findPreference(activity.getString(keyRes)).getSummary();
    }

    private void denyStorage(Activity activity, boolean systemAsksAgain) {
        // The rationale flag tells the activity whether it may ask again: true after a plain
        // refusal, false once asking again has been turned off. The result is then delivered
        // directly with request code 1, the code the activity is checked to use when it asks.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, systemAsksAgain);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the TextView an AlertDialog uses to show its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void backupRestoreAndDeleteFromTheSettings() {
        // The permission is granted up front, so the backup screens go straight to their actions
        // without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TummyDataDao dao = new TummyDataDao(context);
        // A record for today with count 3 in entry 0 for user 0 gives the database some content
        // that the backup must carry.
        DayRecord record = new DayRecord();
        record.setDate(Calendar.getInstance());
        record.getEntry(0).setCount(3);
        dao.insertRecord(0, record);
        // The settings screen gets user 0, read from the DAO, under the extra key "UserItem".
        Intent settingsIntent = new Intent(context, SettingsActivity.class)
                .putExtra("UserItem", new TummyDataDao(context).getUser(context, 0));
        SettingsActivity settings = start(SettingsActivity.class, settingsIntent);
        clickRow(settings, R.string.settings_backup_restore_key);
        // getNextStartedActivity removes the intent it returns, so later checks only see intents
        // started afterwards.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(BackupRestoreActivity.class.getName(), started.getComponent().getClassName());
        BackupRestoreActivity activity = start(BackupRestoreActivity.class, started);
        // Before any backup exists, the backup row's summary reports that there is no backup file.
        assertEquals(context.getString(R.string.backup_message_no_backup_file), summary(activity, R.string.backup_backup_key));
        clickRow(activity, R.string.backup_export_key);
        // Export is expected to start a chooser whose EXTRA_INTENT carries a mail intent with the
        // database file, which must exist, attached as EXTRA_STREAM.
        Intent export = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.backup_mail_title), export.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(new File(((Uri) export.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());

        assertEquals(context.getString(R.string.backup_message_backup_success),
                clickRowAndConfirm(activity, R.string.backup_backup_key));
        assertTrue(backup.isFile());
        // After a successful backup, the summary shows the file path relative to the external
        // storage root.
        assertEquals("TummyDiary/TummyDiary.db", summary(activity, R.string.backup_backup_key).toString());

        // Zeroing the only count is expected to leave user 0 with no latest record date, so
        // getting the date back after the restore shows that the backed-up count returned.
        record.getEntry(0).setCount(0);
        dao.updateRecord(0, record);
        assertNull(dao.getLatestRecordDate(0));
        assertEquals(context.getString(R.string.backup_message_restore_success),
                clickRowAndConfirm(activity, R.string.backup_restore_key));
        // formatKey produces the same key string that getLatestRecordDate returns for the record's
        // date.
        assertEquals(DayRecord.formatKey(record.getDate()), dao.getLatestRecordDate(0));

        assertEquals(context.getString(R.string.backup_message_delete_success),
                clickRowAndConfirm(activity, R.string.backup_delete_key));
        // A successful delete removes the file, and the summary returns to the no-backup text.
        assertFalse(backup.exists());
        assertEquals(context.getString(R.string.backup_message_no_backup_file), summary(activity, R.string.backup_backup_key));
    }

    @Test
    public void reportAndDefectReportAreHandedToTheSystem() {
        // A null intent starts the main screen with no extras, as on a normal launch.
        ConfirmActivity main = start(ConfirmActivity.class, null);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_form, 0);
        ReportActivity report = start(ReportActivity.class, shadowOf(main).getNextStartedActivity());
        ((Spinner) report.findViewById(R.id.report_topic_spinner)).setSelection(1);
        ((EditText) report.findViewById(R.id.report_message_edit)).setText("Hello");
        report.findViewById(R.id.report_send_button).performClick();
        Intent sent = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        Uri form = sent.getData();
        // The form is sent as an ACTION_VIEW URI that starts with the form URL. The topic at
        // spinner index 1 is expected to arrive as the settings string, and getQueryParameter
        // decodes the values before they are compared.
        assertTrue(form.toString().startsWith(context.getString(R.string.url_report_google_form)));
        assertEquals(context.getString(R.string.settings), form.getQueryParameter("topic"));
        assertEquals("Hello", form.getQueryParameter("message"));

        report.findViewById(R.id.report_defect_button).performClick();
        BugReportActivity bug = start(BugReportActivity.class, shadowOf(report).getNextStartedActivity());
        Spinner defects = (Spinner) bug.findViewById(R.id.bug_report_defect_spinner);
        // The defect spinner has five entries; index 2 is expected to put the not-deleted question
        // text into the mail subject.
        assertEquals(5, defects.getCount());
        defects.setSelection(2);
        ((EditText) bug.findViewById(R.id.bug_report_message_edit)).setText("Gone");
        bug.findViewById(R.id.bug_report_send_button).performClick();
        Intent chooser = shadowOf(bug).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(context.getString(R.string.report_question_not_delete)));
        assertEquals("Gone", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The attachment is the URI of the backup path even though this test made no backup, so
        // only the URI is compared and not the file.
        assertEquals(Uri.fromFile(backup), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void restoreAndDeleteWithoutBackupFailAndADenialIsExplained() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No backup is made in this test, so both restore and delete are expected to fail with
        // their failure toasts.
        BackupRestoreActivity activity = start(BackupRestoreActivity.class, null);
        assertEquals(context.getString(R.string.backup_message_restore_failure),
                clickRowAndConfirm(activity, R.string.backup_restore_key));
        assertEquals(context.getString(R.string.backup_message_delete_failure),
                clickRowAndConfirm(activity, R.string.backup_delete_key));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission denied, setup runs onCreate, which is expected to request storage
        // access with request code 1.
        ActivityController<BackupRestoreActivity> controller = Robolectric.buildActivity(BackupRestoreActivity.class).setup();
        BackupRestoreActivity denied = controller.get();
        assertEquals(1, shadowOf(denied).getLastRequestedPermission().requestCode);
        // Denied once: the next start explains why before asking again.
        denyStorage(denied, true);
        // Restarting runs the start callbacks again, where the activity is expected to explain the
        // permission in a dialog before it asks a second time.
        controller.pause().stop().restart();
        assertEquals(context.getString(R.string.backup_permission_description_dialog_content_text), latestDialogMessage());
        // Denied for good: only the app's settings screen can grant it.
        denyStorage(denied, false);
        assertEquals(context.getString(R.string.backup_permission_not_description_dialog_content_text), latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(denied).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The details screen is addressed by a package: URI naming this app's package.
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
    }
}
