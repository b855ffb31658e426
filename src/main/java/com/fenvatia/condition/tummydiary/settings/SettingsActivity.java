/*
 * Hosts SettingsFragment for the user passed in the launching Intent under the UserItem key. It
 * also passes premium result codes back to its own caller.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.content.Intent;
import android.os.Bundle;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;
import com.fenvatia.condition.tummydiary.model.UserProfile;

public final class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_with_frame);
        setTitle(R.string.settings);
        setupToolbar();

        Intent data = getIntent();
        // The cast expects a UserProfile. A missing extra yields null, which the fragment then
        // keeps as its user.
        UserProfile user = (UserProfile) data.getSerializableExtra("UserItem");

        final SettingsFragment fragment = SettingsFragment.newInstance(user);

        showFragment(R.id.content_frame, fragment);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 100, 200 and 300 for request 101 arrive here from PremiumAdOptionActivity.
        // SettingsFragment.startPremiumAdOption launches that activity from this one, so its
        // result comes back here.
        if (requestCode == 101) {
            switch (resultCode) {
                case 100:
                    setResult(resultCode);
                    break;
                case 200:
                    setResult(resultCode);
                    break;
                case 300:
                    setResult(resultCode);
                    break;
            }
        }
    }
}
