/*
 * Stand-in for the Google Mobile Ads SDK class of this name (not served by any registry here):
 * no ad server exists, so every load succeeds with a plain blank ad, reported on a later
 * main-loop turn.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
