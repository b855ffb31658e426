/*
 * Builds a preference screen that copies one app database file to and from a path under external
 * storage, mails a copy of it, and deletes the backup. newInstance stores the database name, the
 * relative backup path and an optional mail text in the arguments bundle. onCreatePreferences
 * inflates the preference XML, reads the four preference keys into static fields, then reads the
 * arguments and registers this fragment as click listener on every preference. onPreferenceClick
 * dispatches by key: backup, restore and delete run only after the user confirms a dialog, while
 * export copies and sends at once, and each file operation reports its result in a short toast.
 */
package com.fenvatia.backup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.widget.Toast;

import com.fenvatia.resources.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Preference screen that backs up a database file to external storage, restores it,
 * sends it by e-mail and deletes the backup.
 */
public final class BackupFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    /**
     * Bundle keys under which newInstance stores the arguments and setupPreferences reads them
     * back, so both sides must use the same constant.
     */
    private static final String KEY_BACKUP_TARGET_FILE_NAME = "backup_target_file_name";
    private static final String KEY_BACKUP_FILE_PATH = "backup_file_path";
    private static final String KEY_BACKUP_EMAIL_MESSAGE = "backup_email_message";

    /**
     * Filled from string resources in loadPreferenceKeys. Being static, they are shared by all
     * instances and stay null until the first onCreatePreferences has run.
     */
    private static String backupKey;
    private static String restoreKey;
    private static String exportKey;
    private static String deleteKey;

    /**
     * Copied from the arguments in setupPreferences. filePath is relative to the external storage
     * root, and emailMessage may stay null until the first export replaces it with the default
     * text.
     */
    private String targetFileName;
    private String filePath;
    private String emailMessage;


    /**
     * Passes no mail text, so export falls back to the default mail message string.
     */
    public static BackupFragment newInstance(String targetFileName, String filePath) {
        return newInstance(targetFileName, filePath, null);
    }

    public static BackupFragment newInstance(String targetFileName, String filePath, String emailMessage) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_BACKUP_TARGET_FILE_NAME, targetFileName);
        arguments.putString(KEY_BACKUP_FILE_PATH, filePath);
        arguments.putString(KEY_BACKUP_EMAIL_MESSAGE, emailMessage);

        BackupFragment fragment = new BackupFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Only the positive button runs okListener; the negative button has no listener and just
     * closes the dialog.
     */
    private void showConfirmDialog(int stringRes, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setMessage(stringRes);
        dialogBuilder.setPositiveButton(android.R.string.yes, okListener);
        dialogBuilder.setNegativeButton(android.R.string.no, null);
        dialogBuilder.create().show();
    }

    private void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * On a successful copy the backup preference summary is set to the relative path, so the
     * screen shows that a backup now exists.
     */
    private void backupDatabase(Context context, String targetFileName, String filePath) {

        // Make sure the backup path exists
        String destPath = Environment.getExternalStorageDirectory().getPath();
        String[] folderArr = filePath.split(File.separator);

        // Every path element but the last is created as a directory, one level at a time because
        // mkdir makes a single level, and the last element is the file name. For
        // "app/backup/db.bak" the loop creates root/app and root/app/backup if they are missing
        // and leaves destPath as root/app/backup/db.bak, the copy target.
        for (int index = 0, length = folderArr.length; index < length; index++) {
            destPath += File.separator + folderArr[index];
            File folder = new File(destPath);
            if (!folder.exists() && index != (length - 1)) {
                folder.mkdir();
            }
        }


        File databaseFile = context.getDatabasePath(targetFileName);
        boolean copyResult = copyFile(databaseFile, destPath);

        if (copyResult) {
            ((PreferenceScreen) findPreference(backupKey)).setSummary(filePath);
            showToast(context, Resources.Strings.backup_message_backup_success);
        } else
            showToast(context, Resources.Strings.backup_message_backup_failure);
    }

    /**
     * Copies the database into the external cache directory under the same file name and attaches
     * that copy. A failed copy shows the backup failure toast and sends nothing.
     */
    private void shareBackup(
            Context context, String targetFileName, String targetEmail, String emailSubject, String message) {
        File databaseFile = context.getDatabasePath(targetFileName);
        File externalCacheDir = context.getExternalCacheDir();
        String exportFilePath = externalCacheDir.getAbsolutePath() + File.separator + targetFileName;
        if (copyFile(databaseFile, exportFilePath)) {
            sendEmail(targetEmail, emailSubject, message, exportFilePath);
        } else {
            showToast(context, Resources.Strings.backup_message_backup_failure);
        }
    }


    /**
     * Sends an ACTION_SEND intent of type message/rfc822 with one recipient, subject, body and the
     * file as a file Uri stream, through a chooser with no title. Export passes an empty
     * recipient, so the array holds one empty address.
     */
    private void sendEmail(String sendTo, String subject, String text, File attachment) {
        String[] to = { sendTo };

        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, null));
    }

    private void sendEmail(String sendTo, String subject, String text, String attachment) {
        sendEmail(sendTo, subject, text, new File(attachment));
    }

    /**
     * Streams source into dest in 1024-byte chunks, and try-with-resources closes both streams on
     * every path. FileOutputStream creates or truncates dest, so a failure midway leaves a partial
     * file. Any IOException, including a missing source or an unwritable dest, is printed and
     * turned into false.
     */
    private boolean copyFile(File source, File dest) {
        try (InputStream is = new FileInputStream(source);
             OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            return true;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private boolean copyFile(File source, String dest) {
        return copyFile(source, new File(dest));
    }

    private boolean copyFile(String source, File dest) {
        return copyFile(new File(source), dest);
    }


    /**
     * Must run after addPreferencesFromResource and before setupPreferences, which looks
     * preferences up by these keys.
     */
    private void loadPreferenceKeys() {
        backupKey = getString(Resources.Strings.backup_backup_key);
        restoreKey = getString(Resources.Strings.backup_restore_key);
        exportKey = getString(Resources.Strings.backup_export_key);
        deleteKey = getString(Resources.Strings.backup_delete_key);
    }

    /**
     * Depends on the arguments set by newInstance. The backup summary shows the relative path when
     * that file already exists under external storage and the no-backup message otherwise.
     */
    private void setupPreferences() {

        Bundle arguments = getArguments();
        targetFileName = arguments.getString(KEY_BACKUP_TARGET_FILE_NAME);
        filePath = arguments.getString(KEY_BACKUP_FILE_PATH);
        emailMessage = arguments.getString(KEY_BACKUP_EMAIL_MESSAGE);

        // Show the backup path if a backup already exists
        String destPath = Environment.getExternalStorageDirectory().getPath();

        File backupFile = new File(destPath + File.separator + filePath);
        if(backupFile.exists()){
            setPreferenceState(backupKey, true,filePath);
        } else {
            setPreferenceState(backupKey, true, getString(Resources.Strings.backup_message_no_backup_file));
        }

        setPreferenceEnabled(restoreKey, true);
        setPreferenceEnabled(exportKey, true);
        setPreferenceEnabled(deleteKey, true);
    }

    /**
     * Works in the reverse direction from backupDatabase, using the same relative path, and copies
     * the backup over the app's database file.
     */
    private void restoreDatabase(Context context, String targetFileName, String filePath) {
        File srcFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + filePath);
        File destFile = context.getDatabasePath(targetFileName);
        boolean copyResult = copyFile(srcFile, destFile);
        if (copyResult) {
            showToast(context, Resources.Strings.backup_message_restore_success);
        } else {
            showToast(context, Resources.Strings.backup_message_restore_failure);
        }
    }

    /**
     * File.delete returns false when the file is missing or cannot be removed, which leads to the
     * failure toast. On success the summary goes back to the no-backup message.
     */
    private void deleteBackup(Context context, String filePath) {
        String destPath = Environment.getExternalStorageDirectory().getPath();
        File backupFile = new File(destPath + File.separator + filePath);
        boolean deleteResult = backupFile.delete();
        if (deleteResult) {
            ((PreferenceScreen) findPreference(backupKey)).setSummary(getString(Resources.Strings.backup_message_no_backup_file));
            showToast(context, Resources.Strings.backup_message_delete_success);
        } else {
            showToast(context, Resources.Strings.backup_message_delete_failure);
        }

    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // The XML must be inflated before any findPreference call, so this runs before the keys
        // are loaded and the preferences are set up.
        addPreferencesFromResource(Resources.Xml.pref_backup_restore);

        loadPreferenceKeys();
        setupPreferences();

    }

    /**
     * A null summary makes setPreferenceState keep the existing summary.
     */
    protected void setPreferenceEnabled(String key, boolean enabled) {
        setPreferenceState(key, enabled, null);
    }

    protected void setPreferenceState(String key, boolean enabled, String summary) {
        // Each key must name a PreferenceScreen in the inflated XML, because the result is cast to
        // that type.
        PreferenceScreen preference = (PreferenceScreen)findPreference(key);
        preference.setOnPreferenceClickListener(this);

        if(summary != null) {
            preference.setSummary(summary);
        }

        preference.setEnabled(enabled);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        String key = preference.getKey();
        if (key.equals(backupKey)) {
            showConfirmDialog(Resources.Strings.backup_message_backup, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    backupDatabase(getContext(), targetFileName, filePath);
                }
            });
        } else if (key.equals(restoreKey)) {
            showConfirmDialog(Resources.Strings.backup_message_restore, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    restoreDatabase(getContext(), targetFileName, filePath);
                }
            });
        } else if (key.equals(exportKey)) {
            // The default text is stored back into the field, so it is looked up only once per
            // fragment.
            if (emailMessage == null) emailMessage = getString(Resources.Strings.backup_mail_message);
            shareBackup(getContext(), targetFileName, "", getString(Resources.Strings.backup_mail_title), emailMessage);
        }  else if (key.equals(deleteKey)) {
            showConfirmDialog(Resources.Strings.backup_message_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteBackup(getContext(), filePath);
                }
            });
        }

        // Returns false for every key, so the click is always reported as not handled by this
        // listener.
        return false;
    }

}
