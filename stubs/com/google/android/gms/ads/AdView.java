/* Stand-in for the banner view of the ad SDK (Google Mobile Ads), which no registry serves: it
 * keeps the request it is given and its paused state, but fetches and shows no ad. */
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

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Keeps the request; nothing is fetched, so the view stays empty.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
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

    public void destroy() {
        request = null;
    }
}
