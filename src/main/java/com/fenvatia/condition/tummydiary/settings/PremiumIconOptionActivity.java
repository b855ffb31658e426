/*
 * Records icon purchases. Each of the three buttons maps to a WcIcon key, and a click stores true
 * under that key in the default SharedPreferences and sets result code 100 for the caller.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;
import com.fenvatia.condition.tummydiary.types.WcIcon;

public final class PremiumIconOptionActivity extends BaseActivity implements View.OnClickListener {

    private void markIconPurchased(final String iconType) {
        // Write to SharedPreferences that the given icon was purchased.

        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(iconType, true);
        // apply() writes to disk in the background and returns before the write finishes, but the
        // in-memory preferences already hold the new value.
        editor.apply();
        // 100 is the code that PremiumOptionsActivity and SettingsActivity forward for request
        // code 101. It is set again on each later click.
        setResult(100);
    }

    private void setupButtons() {
        Button icon1 = findViewById(R.id.icon1_purchase_button);
        icon1.setOnClickListener(this);
        Button icon2 = findViewById(R.id.icon2_purchase_button);
        icon2.setOnClickListener(this);
        Button icon3 = findViewById(R.id.icon3_purchase_button);
        icon3.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // Clicks from any other view match no case and change nothing. Pressing the same button
        // again just rewrites true.
        switch (view.getId()) {
            case R.id.icon1_purchase_button:
                markIconPurchased(WcIcon.TEST_A.getKey());
                break;
            case R.id.icon2_purchase_button:
                markIconPurchased(WcIcon.TEST_B.getKey());
                break;
            case R.id.icon3_purchase_button:
                markIconPurchased(WcIcon.TEST_C.getKey());
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize the activity
        setContentView(R.layout.activity_premium_icon_options);
        setTitle(R.string.premium_option);
        setupToolbar();

        setupButtons();
    }
}
