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

        final LicenseList licenseList = new LicenseList();

        final License betterPickers = License.ANDROID_BETTER_PICKERS;
        licenseList.addItem(betterPickers);

        final License appRater = License.ANDROID_RATE;
        licenseList.addItem(appRater);

        final License crashLytics = License.CRASHLYTICS;
        licenseList.addItem(crashLytics);

        final License leakCanary = License.LEAK_CANARY;
        licenseList.addItem(leakCanary);

        final License materialDesignLibrary = License.MATERIAL_DESIGN;
        licenseList.addItem(materialDesignLibrary);

        final License materialIcons = License.MATERIAL_ICONS;
        licenseList.addItem(materialIcons);

        final License showcaseView = License.SHOW_CASE_VIEW;
        licenseList.addItem(showcaseView);

        showFragment(R.id.content_frame, LicenseListFragment.newInstance(licenseList));
    }
}
