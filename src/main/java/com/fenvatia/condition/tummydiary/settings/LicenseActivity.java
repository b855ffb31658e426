/*
 * Lists third-party licenses. onCreate sets up the toolbar screen, collects seven fixed License
 * entries into a LicenseList and shows them through LicenseListFragment.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.os.Bundle;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;
import com.fenvatia.license.LicenseListFragment;
import com.fenvatia.license.data.LicenseList;
import com.fenvatia.license.model.License;

public final class LicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_with_frame);
        setTitle(R.string.license_information);
        setupToolbar();

        // The fragment receives only this list, so adding or removing a library's notice means
        // changing these addItem calls.
        final LicenseList licenseList = new LicenseList();

        licenseList.addItem(License.ANDROID_BETTER_PICKERS);
        licenseList.addItem(License.ANDROID_RATE);
        licenseList.addItem(License.CRASHLYTICS);
        licenseList.addItem(License.LEAK_CANARY);
        licenseList.addItem(License.MATERIAL_DESIGN);
        licenseList.addItem(License.MATERIAL_ICONS);
        licenseList.addItem(License.SHOW_CASE_VIEW);

        // The list is complete before showFragment, so the fragment gets every entry when it is
        // created.
        showFragment(R.id.content_frame, LicenseListFragment.newInstance(licenseList));
    }
}
