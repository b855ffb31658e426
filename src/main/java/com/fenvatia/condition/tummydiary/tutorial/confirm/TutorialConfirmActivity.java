package com.fenvatia.condition.tummydiary.tutorial.confirm;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.confirm.ConfirmActivity;
import com.fenvatia.condition.tummydiary.model.AppSettings;
import com.fenvatia.condition.tummydiary.model.UserProfile;

/**
 * The confirm screen run as a tutorial. Toolbar setup, the pass lock or update info and first-run
 * handling do nothing here, and back is not handled.
 */
public final class TutorialConfirmActivity extends ConfirmActivity {

    @Override
    protected void getToolbar() {
    }

    @Override
    protected void showPassLockOrUpdateInfo() {
    }

    @Override
    protected boolean handleAdBack() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain content_frame, which showContentFragment fills.
        return R.layout.activity_tutorial_confirm;
    }

    @Override
    protected void showContentFragment(boolean useCalendar) {
        // The profile is built from the application context, not from the activity.
        showFragment(R.id.content_frame, TutorialConfirmFragment.newInstance(new UserProfile(getApplicationContext())));
    }

    @Override
    protected void handleFirstRun(AppSettings appSettings) {
    }
}
