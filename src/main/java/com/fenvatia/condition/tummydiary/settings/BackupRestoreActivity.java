/*
 * Hosts the backup and restore screen. onCreate inflates the shared toolbar-with-frame layout,
 * creates a storage permission helper and shows BackupFragment with the database file name and its
 * folder-relative path. Each onStart asks the helper for storage permission, and the system's
 * answer is passed back to the same helper. The helper therefore has to exist from onCreate until
 * onDestroy.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.os.Bundle;

import com.fenvatia.backup.BackupFragment;
import com.fenvatia.permission.StoragePermissionHelper;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;

import java.io.File;

public final class BackupRestoreActivity extends BaseActivity {

    private StoragePermissionHelper permissionHelper;

    private void initPermissionHelper() {
        // Storage Permission Helpers
        permissionHelper = new StoragePermissionHelper(this);
    }

    private void releasePermissionHelper() {
        if (permissionHelper != null) {
            permissionHelper = null;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar_with_frame);

        initPermissionHelper();
        // The relative path TummyDiary/TummyDiary.db matches the external-storage file that
        // ReportActivity hands to its report form.
        showFragment(
                R.id.content_frame,
                BackupFragment.newInstance(
                        "TummyDiary.db",
                        "TummyDiary" + File.separator + "TummyDiary.db"));
    }

    @Override
    protected void onDestroy() {
        releasePermissionHelper();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        permissionHelper.requestStoragePermission();
    }
}
