/*
 * Singleton that owns one interstitial and loads native ads. init creates the interstitial on the
 * Application and starts loading it, and attach records the activity that showInterstitial checks.
 * Each close notifies the listener, runs the pending callback once and starts the next load. Until
 * init runs, showInterstitial just runs its callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The app's interstitial and native ads. The interstitial is loaded at start and again after each
 * dismissal; it shows over the activity that was attached last.
 */
public class AdsManager {

    private static final AdsManager INSTANCE = new AdsManager();

    /**
     * Null until init.
     */
    private InterstitialAd interstitial;
    private Listener listener;
    /**
     * Callback of the interstitial now on screen, cleared after it runs so it runs only once.
     */
    private Runnable closeCallback;
    /**
     * Last attached activity. It is only checked for being non-null and not finishing.
     */
    private Activity activity;

    public interface Listener {
        void onAdDismissed();
    }

    public interface NativeAdCallback {
        void onNativeAdLoaded(UnifiedNativeAd ad, UnifiedNativeAdView view);
    }

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        // Calling init again drops the earlier listener and activity.
        listener = null;
        activity = null;
        interstitial = new InterstitialAd(app);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
                if (closeCallback != null) {
                    closeCallback.run();
                    closeCallback = null;
                }
                // Starts the next load right away so a later showInterstitial can find one ready.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /** Shows the interstitial when one is loaded; callback runs when it closes, or at once. */
    public void showInterstitial(Runnable callback) {
        // All four conditions must hold to show the ad. Otherwise the callback runs at once, so
        // callers carry on in either case, and callback must not be null.
        if (interstitial != null && interstitial.isLoaded() && activity != null && !activity.isFinishing()) {
            closeCallback = callback;
            interstitial.show();
        } else {
            callback.run();
        }
    }

    /** Loads a native ad into a new ad view in container, then hands both to callback. */
    public static void loadNativeAd(Context context, FrameLayout container, NativeAdCallback callback) {
        // Each call makes a new AdLoader. The container's old children are replaced only when an
        // ad arrives, so if none arrives the container is left as it was.
        new AdLoader.Builder().forUnifiedNativeAd(ad -> {
            UnifiedNativeAdView view = new UnifiedNativeAdView(context);
            container.removeAllViews();
            container.addView(view);
            callback.onNativeAdLoaded(ad, view);
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public static void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView view) {
        // Pairs with loadNativeAd: its callback receives the ad and the view that this method
        // joins.
        view.setNativeAd(ad);
    }
}
