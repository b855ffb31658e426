/*
 * Configures the shared UpdateInfoDialog instance with the app name, launcher icon, version 1.0.5
 * (code 1005), the report screen for feedback and a changelog built from string resources. Nothing
 * is shown here; setupChangelog only sets values on the singleton, including that the dialog can't
 * be cancelled by touching outside it.
 */
package com.fenvatia.condition.tummydiary.dialogs;

import android.content.Context;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.settings.ReportActivity;
import com.fenvatia.update.UpdateInfoDialog;

import java.util.ArrayList;
import java.util.List;

public final class Changelog {

    public static void setupChangelog(Context context) {
        // The version code and name are literals, and the newest entries in buildChangelog
        // describe this version.
        UpdateInfoDialog.getInstance().setAppName(context.getString(R.string.app_name))
                .setIconResId(R.mipmap.ic_launcher).setVersionCode(1005)
                .setVersionName("1.0.5").setFeedbackClass(ReportActivity.class)
                .setInfoList(buildChangelog(context)).setCanceledOnTouchOutside(false);
    }

    /**
     * Entries run newest first: lines for 1.0.5 come before the first update_info_before line.
     * Each such line, formatted with a version string such as "1.0.4", heads the entries for that
     * older version that follow it, so new entries belong at the top.
     */
    private static List<String> buildChangelog(Context context) {
        List<String> entries = new ArrayList<>();
        entries.add(context.getString(R.string.update_info_add_privacy_policy));
        entries.add(context.getString(R.string.update_info_change_sdk_version_up_android7));
        entries.add(context.getString(R.string.update_info_fixed_bug));
        entries.add(context.getString(R.string.update_info_before, "1.0.4"));
        entries.add(context.getString(R.string.update_info_fixed_bug));
        entries.add(context.getString(R.string.update_info_before, "1.0.3"));
        entries.add(context.getString(R.string.update_info_fixed_bug));
        entries.add(context.getString(R.string.update_info_add_twitter_follow));
        entries.add(context.getString(R.string.update_info_add_share));
        entries.add(context.getString(R.string.update_info_before, "1.0.2"));
        entries.add(context.getString(R.string.update_info_fixed_bug));
        entries.add(context.getString(R.string.update_info_before, "1.0.1"));
        entries.add(context.getString(R.string.update_info_add_backup));
        // This entry is formatted with three more resource strings as its arguments, resolved in
        // the current locale.
        entries.add(context.getString(R.string.update_info_change_bug_report, context.getString(R.string.settings),
                context.getString(R.string.report_form), context.getString(R.string.defect_report)));
        entries.add(context.getString(R.string.update_info_before, "1.0.0"));
        entries.add(context.getString(R.string.update_info_change_icon));
        entries.add(context.getString(R.string.update_info_before, "0.9.9"));
        entries.add(context.getString(R.string.update_info_change_memo));
        entries.add(context.getString(R.string.update_info_before, "0.9.8"));
        entries.add(context.getString(R.string.update_info_localize_portuguese));
        entries.add(context.getString(R.string.update_info_localize_french));
        entries.add(context.getString(R.string.update_info_localize_italian));
        entries.add(context.getString(R.string.update_info_localize_dutch));

        return entries;
    }
}
