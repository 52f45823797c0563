/*
 * Main screen with a tabbed, non-swipeable pager. It requests an interstitial on page change when
 * the stored ad time is over five minutes old, and mirrors badge counts from shared preferences
 * onto tabs 1 and 2. On back press it chooses between quitting at once, an exit dialog carrying a
 * native ad and a rate dialog. The TIME_SHOW_ADS timestamp is shared by page selection, the
 * interstitial callback and the exit-dialog setup. The preference listener is registered in
 * setUpViews and removed in onDestroy.
 */
package com.download.instdownloader.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dannylis.badgedtablayout.BadgedTabLayout;
import com.download.instdownloader.R;
import com.download.instdownloader.dialog.RateDialog;
import com.download.instdownloader.view.NonSwipeableViewPager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdsManager;
import unnamed.SettingsUtil;
import unnamed.ViewPagerAdapter;
import unnamed.czq;
import unnamed.czs;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

    @BindView(R.id.navigationTabs)
    BadgedTabLayout mTabs;

    @BindView(R.id.viewPager)
    public NonSwipeableViewPager mViewPager;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private SharedPreferences prefs;
    /**
     * Current action mode, if any; selecting tab 0 finishes it.
     */
    private ActionMode actionMode;
    private AlertDialog exitDialog;
    private UnifiedNativeAd nativeAd;
    private Long lastAdTime;
    private Long currentTime;
    /**
     * Minimum gap between interstitials: 5 * 60 * 1000 = 300000 ms.
     */
    private Long adInterval = 5 * 60 * 1000L;
    /**
     * Becomes true only when an ad is dismissed through the listener set in setupExitDialog.
     */
    private Boolean adShown = false;
    /**
     * One day and four hours in milliseconds (86400000 and 14400000), used by the rate-dialog
     * timing in onBackPressed.
     */
    private long oneDay = 1000 * 3600 * 24;
    private long fourHours = 1000 * 3600 * 4;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setUpViews() {
        // Runs from BaseActivity.onCreate after binding, so mToolbar, mTabs and mViewPager are
        // already set here.
        setupToolbar();
        setupViewPager();
        setupPermissions();
        setupExitDialog();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens here and is undone by unregister(this) in onStop. Keep the two calls in
        // matching lifecycle callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRateWhenFinishDownload(String mesg) {
        // Only the "show_rate" message is handled; any other String posted to the bus is ignored
        // here.
        if (mesg.equals("show_rate")) {
            prefs = this.getSharedPreferences("MY_PREF", MODE_PRIVATE);
            prefs.getBoolean("insta_rate", false);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);
        // Keeps up to two pages on either side of the current one alive, so switching to a
        // neighbouring tab does not recreate it.
        mViewPager.setOffscreenPageLimit(2);
        mTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Opening tab 1 or tab 2 resets that tab's stored badge count to 0 and removes its
                // badge.
                if (position == 1) {
                    SettingsUtil.putInt(MainActivity.this, "badge_value", 0);
                    mTabs.setBadgeText(position, null);
                }
                if (position == 2) {
                    SettingsUtil.putInt(MainActivity.this, "badge_value_video", 0);
                    mTabs.setBadgeText(position, null);
                }
                // Selecting tab 0 finishes any open action mode and clears that tab's badge.
                if (position == 0) {
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    mTabs.setBadgeText(position, null);
                }

                // Example: last ad at 1000000 ms and now 1200000 gives 1000000 < 900000, which is
                // false, so no ad; at now 1400000, 1000000 < 1100000 is true and an interstitial
                // is requested.
                lastAdTime = SettingsUtil.getLong(MainActivity.this, "TIME_SHOW_ADS");
                currentTime = Calendar.getInstance().getTimeInMillis();

               if( lastAdTime < currentTime - adInterval ) {
                   Log.d("tpx1234455", "onPageSelected: ");
                   // The timestamp is written only when AdsManager runs this callback, not when
                   // the request is made.
                   AdsManager.getInstance().showInterstitial(() -> {
                       SettingsUtil.putLong(MainActivity.this, "TIME_SHOW_ADS", Calendar.getInstance().getTimeInMillis());
                   });
               }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupPermissions() {
        // The no-argument a() stores true under permission_key, and the a() that receives the
        // denied list stores false.
        czs.a(this).a(new czq() {

            @Override
            public void a() {
                SettingsUtil.putBoolean(MainActivity.this, "permission_key", true);
            }

            @Override
            public void a(List<String> deniedPermission) {
                SettingsUtil.putBoolean(MainActivity.this, "permission_key", false);
            }
        }).a(getString(R.string.permission_rationale))
                .a(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .b();
    }

    public void setActionMode(ActionMode mode) {
        actionMode = mode;
    }

    /**
     * This clears the field whatever mode is passed in.
     */
    public void clearActionMode(ActionMode mode) {
        actionMode = null;
    }

    private void setupExitDialog() {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        // The view is inflated with a null parent because the AlertDialog attaches it through
        // setView.
        View view = inflater.inflate(R.layout.dialog_exit, null);

        final FrameLayout adContainer = view.findViewById(R.id.dialog_native_container);
        alertBuilder.setView(view);

        TextView mBtnNo = view.findViewById(R.id.btn_no);
        TextView mBtnYes = view.findViewById(R.id.btn_yes);

        // Both buttons go to onClick, which tells them apart by view id.
        mBtnNo.setOnClickListener(this);
        mBtnYes.setOnClickListener(this);

        // The ad is loaded when the dialog is built. bindNativeAd keeps it so that onDestroy can
        // call destroy() on it.
        AdsManager.loadNativeAd(this, adContainer, (ad, unifiedNativeAdView) -> MainActivity.this.bindNativeAd(ad, unifiedNativeAdView));

        exitDialog = alertBuilder.create();

        // SplashActivity puts SHOW_ADS only after it has shown the splash; without the extra, none
        // of the ad setup below runs.
        boolean isShowAds = getIntent().getBooleanExtra("SHOW_ADS", false);

        if (isShowAds) {
            AdsManager.getInstance().setListener(new AdsManager.Listener() {
                @Override
                public void onAdDismissed() {
                    SettingsUtil.putLong(MainActivity.this, "TIME_SHOW_ADS", Calendar.getInstance().getTimeInMillis());
                    adShown = true;
                }

            });

            // On a fresh activity adShown is still false here, so TIME_SHOW_ADS becomes 0. The
            // next page selection then checks 0 < now - 300000, which passes, and an interstitial
            // is requested.
            if (adShown == false) {
                SettingsUtil.putLong(this, "TIME_SHOW_ADS", 0L);
            }
        }


    }

    private void bindNativeAd(final UnifiedNativeAd nativeAd, final UnifiedNativeAdView unifiedNativeAdView) {
        this.nativeAd = nativeAd;

        AdsManager.populateNativeAd(nativeAd, unifiedNativeAdView);

    }

    /**
     * Rebuilds the dialog when the field is null, which onDestroy leaves behind after dismissing a
     * showing dialog.
     */
    private void showExitDialog() {
        if (exitDialog != null) {
            exitDialog.show();
        } else {
            setupExitDialog();
            exitDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // A still-showing dialog is dismissed before super.onDestroy so that it does not outlive
        // the activity's window.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                // Yes dismisses the dialog, then finishAffinity closes this activity and those
                // below it with the same affinity.
                exitDialog.dismiss();
                break;
            case R.id.btn_yes:
                exitDialog.dismiss();
                finishAffinity();
                break;
        }
    }

    @Override
    public void onBackPressed() {


        prefs = this.getSharedPreferences("MY_PREF", MODE_PRIVATE);

        boolean checkRateBox = SettingsUtil.getBoolean(this, "RATE_APP");

        int keyRate = SettingsUtil.getInt(this, "key_rate");

        // This parses as (keyRate >= 3) == false, so with key_rate below 3, e.g. 2, back quits at
        // once with no dialog.
        if (keyRate >= 3 == false) {
            finishAffinity();
        } else {
            Random rand = new Random();
            // nextInt(2) yields 0 or 1, so the exit dialog and the rating branch each get about
            // half the presses.
            int intrand = rand.nextInt(2);

            if (intrand % 2 == 0) {
                showExitDialog();
            } else {
                // While RATE_APP is unset or false, this branch always shows the rate dialog.
                if (checkRateBox == false) {
                    new RateDialog(this).show();
                } else {
                    // Example: SAVE_STATUS_RATE 5 saved five hours ago fails the seven-day test
                    // (604800000 ms) but passes the four-hour one, so the rate dialog shows.
                    // count_us_app is raised by one on each SplashActivity launch.
                    if (SettingsUtil.getInt(this, "SAVE_STATUS_RATE") > 2 && SettingsUtil.getLong(this, "SAVE_TIME_RATE") < System.currentTimeMillis() - (7 * oneDay) && SettingsUtil.getInt(this, "count_us_app") >= 10) {
                        new RateDialog(this).show();
                    } else if (SettingsUtil.getInt(this, "SAVE_STATUS_RATE") == 5 && SettingsUtil.getLong(this, "SAVE_TIME_RATE") < System.currentTimeMillis() - fourHours) {
                        new RateDialog(this).show();
                    } else {
                        showExitDialog();
                    }
                }

            }


        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // key is checked for null first because the listener can be called with a null key.
        if (key != null && key.equals("badge_value")) {
            int value = SettingsUtil.getInt(this, "badge_value");
            // A count of zero hides the tab 1 badge; any other count, e.g. 3, shows the text "3".
            if (value == 0) {
                mTabs.setBadgeText(1, null);
                SettingsUtil.putInt(this, "badge_value", 0);
            } else {
                mTabs.setBadgeText(1, String.valueOf(value));
            }

        }

        if (key != null && key.equals("badge_value_video")) {
            int value = SettingsUtil.getInt(this, "badge_value_video");
            if (value == 0) {
                mTabs.setBadgeText(2, null);
                SettingsUtil.putInt(this, "badge_value_video", 0);
            } else {
                mTabs.setBadgeText(2, String.valueOf(value));
            }


        }
    }
}
