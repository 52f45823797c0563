/*
 * Stand-in for the Google Mobile Ads SDK class of this name (not served by any registry here):
 * no ad server exists, so every load succeeds with a plain blank ad, reported on a later
 * main-loop turn.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        if (nativeAd != null) {
            nativeAd.view = null;
        }
        nativeAd = ad;
        if (ad != null) {
            ad.view = this;
            setMinimumHeight((int) (80 * getResources().getDisplayMetrics().density));
            setBackgroundColor(0xFFE0E0E0);
        }
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }
}
