/*
 * Shows the defect report screen, with a title and toolbar, by placing BugReportFragment in the
 * content frame.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.os.Bundle;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;
import com.fenvatia.report.BugReportFragment;

public final class BugReportActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.defect_report);
        setContentView(R.layout.activity_toolbar_with_frame);
        setupToolbar();

        // The launching Intent is handed on whole, so its extras reach the fragment.
        showFragment(R.id.content_frame, BugReportFragment.newInstance(getIntent()));
    }
}
