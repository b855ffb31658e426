/*
 * Opens the report form. onCreate builds the topic and defect choice lists from string resources.
 * It then shows ReportFormFragment with those lists, the form URL resource, the database file path
 * and the BugReportActivity class.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.os.Bundle;
import android.os.Environment;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;
import com.fenvatia.report.ReportFormFragment;

import java.io.File;
import java.util.ArrayList;

public final class ReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.report_form);
        setContentView(R.layout.activity_toolbar_with_frame);
        setupToolbar();

        // Both lists hold localized labels, not keys, in this order, and each ends with the
        // generic other entry.
        final ArrayList<String> topicItems = new ArrayList<>();
        topicItems.add(getString(R.string.calendar));
        topicItems.add(getString(R.string.settings));
        topicItems.add(getString(R.string.premium_option));
        topicItems.add(getString(R.string.tutorial));
        topicItems.add(getString(R.string.other));

        final ArrayList<String> defectItems = new ArrayList<>();
        defectItems.add(getString(R.string.report_question_app_is_killed));
        defectItems.add(getString(R.string.report_question_not_registered));
        defectItems.add(getString(R.string.report_question_not_delete));
        defectItems.add(getString(R.string.report_question_layout_collapse));
        defectItems.add(getString(R.string.other));

        // This is an absolute path under external storage, the same TummyDiary/TummyDiary.db that
        // BackupRestoreActivity passes to BackupFragment. The fragment is only given the path, and
        // nothing here checks that the file exists.
        final String filePath = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "TummyDiary" + File.separator + "TummyDiary.db";
        showFragment(
                R.id.content_frame,
                ReportFormFragment.newInstance(getApplicationContext(),
                        BugReportActivity.class,
                        R.string.url_report_google_form,
                        filePath,
                        topicItems,
                        defectItems));
    }
}
