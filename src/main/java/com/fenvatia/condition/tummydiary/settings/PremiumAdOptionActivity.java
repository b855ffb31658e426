/*
 * Ad-removal purchase screen. onCreate builds an AdRemoval helper from the public key string
 * resource. Each onStart wires the PremiumAdOptionView buttons to this activity and shows whether
 * ads are currently shown. The purchase button starts the removal request and the form button
 * opens ReportActivity. Purchase results go through onActivityResult into the helper, and
 * onDestroy disposes it.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.fenvatia.condition.tummydiary.AppApplication;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;
import com.fenvatia.condition.tummydiary.dialogs.AdRemoval;
import com.fenvatia.condition.tummydiary.model.AppSettings;
import com.fenvatia.utility.views.premiumoptions.PremiumAdOptionView;

public final class PremiumAdOptionActivity extends BaseActivity implements PremiumAdOptionView.PremiumAdOptionListener {

    private AdRemoval purchaseHelper;

    private void initFragmentManager() {
        purchaseHelper = new AdRemoval(this, getString(R.string.license_base64_encoded_public_Key));
    }

    private void setupAdOptionView() {
        final PremiumAdOptionView view = findViewById(R.id.premium_ad_option_view);
        view.setOnClickButtonListener(this);
        // Ad status comes from the application's settings object, so the Application must be an
        // AppApplication and its settings an AppSettings. Refreshing in onStart lets the view
        // reflect a purchase when the screen becomes visible again.
        final AppSettings settings = (AppSettings) ((AppApplication) getApplication()).getSettings();
        view.setAdStatus(settings.shouldShowAd(getApplicationContext()));
    }

    private void releaseFragmentManager() {
        if (purchaseHelper != null) {
            purchaseHelper.dispose();
            purchaseHelper = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_ad_options);
        setTitle(R.string.premium_option);
        setupToolbar();
        initFragmentManager();
    }

    @Override
    public void clickFormButton(View view) {
        SettingsFragment.openActivity(this, ReportActivity.class);
    }

    @Override
    public void clickPurchaseButton(View view) {
        final boolean success = purchaseHelper.requestRemoveAds(this);
        // When requestRemoveAds returns false, the user sees the login error message in a long
        // snackbar.
        if (!success) {
            Snackbar.make(view, R.string.ad_delete_login_error_message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        purchaseHelper.onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 300 is set whatever the purchase outcome. PremiumOptionsActivity and
        // SettingsActivity pass 300 on for request code 101.
        setResult(300);
    }

    @Override
    protected void onDestroy() {
        releaseFragmentManager();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setupAdOptionView();
    }
}
