package com.fenvatia.condition.tummydiary.ads.banner;

import android.content.Context;
import android.widget.LinearLayout;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.utility.ads.AdBannerBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ad in the given layout. Requesting an ad saves today's date, which turns
 * AppSettings.shouldShowAd off for the rest of the day.
 */
public final class AdMobBannerAd extends AdBannerBase {

    /**
     * Assigned by initialize, which the base constructor calls; so this field has no initializer,
     * which would run after the constructor and overwrite it.
     */
    private AdView adView;

    public AdMobBannerAd(Context context, LinearLayout layout) {
        super(context, layout);
    }

    @Override
    protected void initialize(Context context) {
        adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.admob_banner_unit_id));
        adView.setAdSize(AdSize.BANNER);
        addContainerView(adView);
    }

    /**
     * Loads a banner and saves today's date as the day the ad was shown.
     */
    public void loadAdRequest() {
        adView.loadAd(new AdRequest.Builder().build());
        saveCurrentDate();
    }

    public void pause() {
        adView.pause();
    }

    public void destroy() {
        adView.destroy();
    }
}
