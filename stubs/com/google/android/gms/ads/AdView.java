/*
 * Stand-in for the Google Mobile Ads SDK class of this name (not served by any registry here):
 * no ad server exists, so every load succeeds with a plain blank ad, reported on a later
 * main-loop turn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The real view throws if ad size or unit id is unset; this one never checks.
            setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
            setBackgroundColor(0xFFE0E0E0);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
