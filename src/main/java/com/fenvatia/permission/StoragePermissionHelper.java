/*
 * Requests the WRITE_EXTERNAL_STORAGE permission for a held Activity, always using request code 1.
 * requestStoragePermission does nothing once the permission is granted. Otherwise it either shows
 * a rationale dialog whose OK button repeats the request, or it requests directly. The Activity
 * must pass its permission results to onRequestPermissionsResult. On a denial where the system no
 * longer offers a rationale, that method shows a dialog that can open the app's settings screen.
 */
package com.fenvatia.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.fenvatia.common.R;

/**
 * SD書き込みパーミッションを取得するためのヘルパー
 *
 */
public final class StoragePermissionHelper {

    private static final String logTag = StoragePermissionHelper.class.getSimpleName();

    /**
     * Used for permission checks, dialogs and starting the settings screen, and stored as passed
     * to the constructor.
     */
    private Activity activity;

    /**
     * コンストラクタ
     * @param activity 呼び出し元となるActivity
     */
    public StoragePermissionHelper(final Activity activity) {
        this.activity = activity;
    }

    /**
     * SDカード書き込みパーミッションの説明ダイアログを表示する
     */
    private void showPermissionRationaleDialog() {
        // Tapping outside does not dismiss this dialog, and OK sends the same request code 1 that
        // onRequestPermissionsResult checks.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.backup_permission_description_dialog_title_text)
                .setMessage(activity.getString(R.string.backup_permission_description_dialog_content_text))
                .setPositiveButton(activity.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        })
                .show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * 設定画面を表示するダイアログを表示する
     */
    private void showSettingsDialog() {
        // Cancel only closes the dialog, and OK leaves the app for its system details page, where
        // the permission can still be granted.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.backup_permission_not_description_dialog_title_text)
                .setMessage(activity.getString(R.string.backup_permission_not_description_dialog_content_text))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package: URI selects this app's own details page.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        // The settings screen opens in a new task and is kept out of history and
                        // recents.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * StorageへのWRITEパーミッションを取得する
     */
    public void requestStoragePermission() {
        // 権限の確認
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // The rationale is true after an earlier denial without "don't ask again", so the user
            // sees an explanation before the next request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationaleDialog();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * パーミッションを取得した際に呼び出すメソッド
     * @param requestCode 取得したコード
     * @param grantResults 許可/拒否結果
     */
    public void onRequestPermissionsResult(final int requestCode, final int[] grantResults) {
        // Only request code 1 with an empty or non-granted first result is handled. For example,
        // {PERMISSION_DENIED} enters this branch, while {PERMISSION_GRANTED} or any other code
        // does nothing.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // A rationale still offered after denial means a plain refusal. A false value means
            // "don't ask again" was chosen, so only the settings screen can grant the permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.i(logTag, "許可しないを選択した");
            } else {
                Log.i(logTag, "今後は確認しない & 許可しないを選択した");
                showSettingsDialog();
            }
        }
    }

}
