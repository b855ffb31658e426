/* Stand-in for the banner view of the ad SDK (Google Mobile Ads), which no registry serves: it
 * keeps the request it is given and its paused or destroyed state, but fetches and shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner ad view. It stays empty: no ad is ever loaded into it.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Keeps the request; nothing is fetched, so the view stays empty.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        this.destroyed = false;
    }

    /**
     * The last request given to loadAd, or null when there was none since the view was destroyed.
     */
    public AdRequest getLastRequest() {
        return request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        request = null;
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
