/*
 * Singleton that loads a banner into the given AdView and tells the listener about each completed
 * load. It also reports whether this is the first accepted banner since the process started, using
 * bannerShown, which every call shares.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads banners. The listener hears of each loaded banner, and whether it is the first of the
 * app's run.
 */
public class AdsHelper {

    private static final AdsHelper INSTANCE = new AdsHelper();

    private boolean bannerShown;

    public interface BannerListener {
        void onBannerLoaded(boolean isFirstTimeAds);
    }

    public static AdsHelper getInstance() {
        return INSTANCE;
    }

    public void loadBanner(Activity activity, AdView adView, BannerListener listener) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load that completes after the activity began finishing is dropped, and it does
                // not use up the first-banner flag.
                if (!activity.isFinishing()) {
                    // The flag is read before it is set, so only the first accepted load reports
                    // true.
                    boolean first = !bannerShown;
                    bannerShown = true;
                    listener.onBannerLoaded(first);
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
