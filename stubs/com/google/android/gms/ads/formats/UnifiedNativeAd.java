/*
 * Stand-in for the Google Mobile Ads SDK class of this name (not served by any registry here):
 * no ad server exists, so every load succeeds with a plain blank ad, reported on a later
 * main-loop turn.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    UnifiedNativeAdView view;

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** Releases the ad: the view that shows it lets it go. */
    public void destroy() {
        if (view != null) {
            view.setNativeAd(null);
        }
    }
}
