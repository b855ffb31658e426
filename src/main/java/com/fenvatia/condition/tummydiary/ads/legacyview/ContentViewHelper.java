/*
 * Maps each layout-variant hook of the base view to one action on a single AdMob banner. The
 * Japanese and default variants behave identically.
 */
package com.fenvatia.condition.tummydiary.ads.legacyview;

import android.app.Activity;
import android.widget.LinearLayout;

import com.fenvatia.condition.tummydiary.ads.banner.AdMobBannerAd;
import com.fenvatia.utility.ui.base.LayoutVariantView;

public final class ContentViewHelper extends LayoutVariantView {

    /**
     * Created by whichever build method runs. Every other hook dereferences it, so a build method
     * must have run before any render or init hook.
     */
    private AdMobBannerAd adBanner;

    public ContentViewHelper(Activity activity, LinearLayout adLayout) {
        super(activity, adLayout);
    }

    @Override
    protected void renderHeaderJapanese() {
        // Header and body hooks destroy the banner, footer hooks show it, banner hooks hide it,
        // button hooks load an ad request and init hooks pause it.
        adBanner.destroy();
    }

    @Override
    protected void buildJapaneseLayout(Activity activity, LinearLayout adLayout) {
        // Built from the application context rather than the activity.
        adBanner = new AdMobBannerAd(activity.getApplicationContext(), adLayout);
    }

    @Override
    protected void renderHeaderDefault() {
        adBanner.destroy();
    }

    @Override
    protected void buildDefaultLayout(Activity activity, LinearLayout adLayout) {
        adBanner = new AdMobBannerAd(activity.getApplicationContext(), adLayout);
    }

    @Override
    protected void renderBodyJapanese() {
        adBanner.destroy();
    }

    @Override
    protected void renderBodyDefault() {
        adBanner.destroy();
    }

    @Override
    protected void renderFooterJapanese() {
        adBanner.show();
    }

    @Override
    protected void renderFooterDefault() {
        adBanner.show();
    }

    @Override
    protected void renderBannerJapanese() {
        adBanner.hide();
    }

    @Override
    protected void renderBannerDefault() {
        adBanner.hide();
    }

    @Override
    protected void renderButtonsJapanese() {
        adBanner.loadAdRequest();
    }

    @Override
    protected void renderButtonsDefault() {
        adBanner.loadAdRequest();
    }

    @Override
    protected void initJapanese() {
        adBanner.pause();
    }

    @Override
    protected void initDefault() {
        adBanner.pause();
    }
}
