/* Stand-in for the ad request of the ad SDK (Google Mobile Ads), which no registry serves: it
 * carries nothing, because the stand-in AdView fetches no ad. */
package com.google.android.gms.ads;

/**
 * A request for an ad, made by its Builder.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
