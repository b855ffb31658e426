/*
 * Premium options menu. Three buttons open the ad, icon and add-user screens, all with request
 * code 101. When one of them finishes, onActivityResult copies its result code (100 icon, 200
 * add-user, 300 ad) into this activity's own result, so the screen that started this one learns
 * which option ran.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;

public final class PremiumOptionsActivity extends BaseActivity implements View.OnClickListener {

    private void setupButtons() {
        Button adButton = findViewById(R.id.premium_ad_option_button);
        adButton.setOnClickListener(this);
        Button iconButton = findViewById(R.id.premium_icon_option_button);
        iconButton.setOnClickListener(this);
        final Button addUserButton = findViewById(R.id.premium_add_user_option_button);
        addUserButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_options);
        setTitle(R.string.premium_option);
        setupToolbar();
        setupButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled. Other requests, and any other result code such as
        // RESULT_CANCELED from Back, leave this activity's result unchanged.
        if (requestCode == 101) {
            switch (resultCode) {
                case 100:
                    // The last setResult wins, so when several options are visited, the result
                    // reflects only the most recent one that returned a known code.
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

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.premium_ad_option_button:
                startActivityForResult(new Intent(this, PremiumAdOptionActivity.class), 101);
                break;
            case R.id.premium_icon_option_button:
                startActivityForResult(new Intent(this, PremiumIconOptionActivity.class), 101);
                break;
            case R.id.premium_add_user_option_button:
                startActivityForResult(new Intent(this, PremiumAddUserOptionActivity.class), 101);
                break;
        }
    }
}
