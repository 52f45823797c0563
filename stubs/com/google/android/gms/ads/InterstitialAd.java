/*
 * Stand-in for the Google Mobile Ads SDK class of this name (not served by any registry here):
 * no ad server exists, so every load succeeds with a plain blank ad, reported on a later
 * main-loop turn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A shown interstitial closes at once: onAdClosed comes on the next main-loop turn. */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            // Throws if no listener was set; the real SDK lets the listener be left unset.
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            handler.post(adListener::onAdClosed);
        }
    }
}
