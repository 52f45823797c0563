/*
 * Tests what leaving the main screen does. Back with no settings stored closes the screen at once.
 * The exit dialog carries a native ad, No keeps the screen and Yes closes it. RateDialog's stars
 * and buttons are checked together with the settings they write: "SAVE_STATUS_RATE",
 * "SAVE_TIME_RATE", "RATE_APP" and "SHOW_FEEDBACK". Each test stores the settings it needs through
 * SettingsUtil before acting. Tests that loop build a fresh MainActivity for every case, and some
 * also clear the default shared preferences.
 */
package com.download.instdownloader.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.download.instdownloader.R;
import com.download.instdownloader.dialog.RateDialog;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SettingsUtil;

import static com.download.instdownloader.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeavingAppTest {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void backBelowThreeClosesAtOnce() {
        MainActivity activity = main(false);
        activity.onBackPressed();
        // With fresh settings, a single back press finishes the activity.
        assertTrue(activity.isFinishing());
        // A null latest dialog shows that no dialog was even created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Rated before with status 2: both draws of onBackPressed give the exit dialog. */
    private MainActivity ratedBefore(MainActivity activity) {
        // Returns the same activity, so calls chain as ratedBefore(main(false)).
        SettingsUtil.putInt(activity, "key_rate", 3);
        SettingsUtil.putBoolean(activity, "RATE_APP", true);
        SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", 2);
        return activity;
    }

    @Test
    public void exitDialogShowsNativeAdNoStaysYesCloses() {
        // Built directly rather than through main(), with no permissions granted and no SHOW_ADS
        // extra. The controller is kept to drive the lifecycle at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = ratedBefore(controller.get());
        // Runs the tasks queued during setup before the first back press.
        idle();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        FrameLayout container = dialog.findViewById(R.id.dialog_native_container);
        // The ad view is taken as the container's first child, and it must hold a loaded native
        // ad.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) container.getChildAt(0);
        assertNotNull(adView.getNativeAd());

        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The test goes on using the first dialog reference, so it expects the second back press
        // to show that same dialog again.
        activity.onBackPressed();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        // Destroying the activity with the dialog open must dismiss it and destroy the native ad,
        // after which getNativeAd() returns null.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        assertNull("the native ad is destroyed", adView.getNativeAd());
    }

    /** The rating dialog, drawn as a person would see it before tapping. */
    private static Dialog rateDialog(MainActivity activity) {
        // Idling after show() runs the tasks the dialog posts before the test taps anything.
        new RateDialog(activity).show();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a view of the dialog by id, then runs whatever the click posted to the main looper.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void starsSelectUpToTheTappedOneAndEnableRate() {
        MainActivity activity = main(false);
        Dialog dialog = rateDialog(activity);
        View rate = dialog.findViewById(R.id.btn_rate);
        // Rate starts out unclickable until a star is tapped.
        assertFalse(rate.isClickable());
        // The ids from 0x7f090098 up to that value plus four are read as five consecutive views,
        // and none starts out selected.
        for (int star = 0; star < 5; star++) {
            assertFalse(dialog.findViewById(0x7f090098 + star).isSelected());
        }

        // The test taps base+2 and then base+1, and afterwards only indexes 0 and 1 are selected.
        // So a tap sets how many are selected instead of adding to the selection.
        tap(dialog, 0x7f09009a);
        tap(dialog, 0x7f090099);
        for (int star = 0; star < 5; star++) {
            assertEquals(star < 2, dialog.findViewById(0x7f090098 + star).isSelected());
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_emoji).getVisibility());
        assertEquals("Did not like it", ((TextView) dialog.findViewById(R.id.tv_emoji)).getText().toString());
        ImageView emoji = dialog.findViewById(R.id.imv_emoji);
        // Drawables are compared by the resource id they were created from, not by their pixels.
        assertEquals(R.drawable.emoji_sad, shadowOf(emoji.getDrawable()).getCreatedFromResId());
        assertTrue(rate.isClickable());
        assertEquals(R.drawable.bg_rate_enabled, shadowOf(rate.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rateFiveAsksForAReview() {
        MainActivity activity = main(false);
        Dialog dialog = rateDialog(activity);
        // Taps base+4, the last id in the star range used above.
        tap(dialog, 0x7f09009c);
        tap(dialog, R.id.btn_rate);
        // Rating at the top keeps the dialog open and swaps the rating panel for the review panel.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_review).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_rate).getVisibility());
        assertTrue(SettingsUtil.getBoolean(activity, "SHOW_FEEDBACK"));
    }

    @Test
    public void rateBelowFiveClosesAndKeepsThreeOrFourOnlyTheFirstTime() {
        // Each row holds the starting SAVE_STATUS_RATE, the id to tap and the status expected
        // after Rate. Base+3 turns status 0 into 4 but status 5 into 2, and base+1 turns 0 into 2.
        int[][] cases = {{0, 0x7f09009b, 4}, {5, 0x7f09009b, 2}, {0, 0x7f090099, 2}};
        for (int[] c : cases) {
            MainActivity activity = main(false);
            // Clearing after main() removes values left by earlier cases and by the activity's
            // start, so only the status set next is present.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
            SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", c[0]);
            Dialog dialog = rateDialog(activity);
            tap(dialog, c[1]);
            tap(dialog, R.id.btn_rate);
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
            assertTrue(SettingsUtil.getBoolean(activity, "RATE_APP"));
            assertEquals(c[2], SettingsUtil.getInt(activity, "SAVE_STATUS_RATE"));
            // The stored time only has to fall within the last hour, which allows for how long the
            // test runs.
            assertTrue(SettingsUtil.getLong(activity, "SAVE_TIME_RATE") > System.currentTimeMillis() - HOUR);
        }
    }

    @Test
    public void laterAndFeedbackCloseWithStatusFive() {
        // Both buttons close the dialog and finish the activity with status 5. SHOW_FEEDBACK
        // becomes true only for the raw id 0x7f090048.
        for (int button : new int[]{R.id.btn_later, 0x7f090048}) {
            MainActivity activity = main(false);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
            Dialog dialog = rateDialog(activity);
            tap(dialog, button);
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
            assertEquals(5, SettingsUtil.getInt(activity, "SAVE_STATUS_RATE"));
            assertEquals(button != R.id.btn_later, SettingsUtil.getBoolean(activity, "SHOW_FEEDBACK"));
        }
    }

    @Test
    public void storeButtonOpensMarketElseWebPage() {
        MainActivity activity = main(false);
        // Robolectric does not check by default whether a started intent resolves, so the market
        // link is simply recorded.
        tap(rateDialog(activity), 0x7f090046);
        assertEquals(Uri.parse("market://details?id=com.download.instdownloader"), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(2, SettingsUtil.getInt(activity, "SAVE_STATUS_RATE"));

        MainActivity second = main(false);
        // With checkActivities(true), starting an intent that nothing resolves throws. Registering
        // a handler only for the web link makes that the one intent that can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.download.instdownloader"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(rateDialog(second), 0x7f090046);
        assertEquals(web.getData(), shadowOf(second).getNextStartedActivity().getData());
    }

    @Test
    public void answeredWithinFourHoursClosesAtOnce() {
        MainActivity activity = main(false);
        // An answer one hour ago, within four hours, makes show() dismiss the dialog and finish
        // the activity straight away.
        SettingsUtil.putLong(activity, "SAVE_TIME_RATE", System.currentTimeMillis() - HOUR);
        new RateDialog(activity).show();
        // getLatestDialog still returns the dialog even though it never stayed visible.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    /** Presses back until the rating dialog shows (true) or tries run out, closing exit dialogs. */
    private static boolean backShowsRateDialog(MainActivity activity, int tries) {
        // Each exit dialog is dismissed so the next press starts from a clean state. Any latest
        // dialog that is not an AlertDialog counts as the rating dialog, and so does a null one.
        for (int i = 0; i < tries; i++) {
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof AlertDialog)) {
                return true;
            }
            dialog.dismiss();
        }
        return false;
    }

    @Test
    public void ratedBeforeRateDialogReturnsOnlyUnderTheRules() {
        MainActivity activity = ratedBefore(main(false));
        // With status 2, twenty presses never bring up the rating dialog.
        assertFalse(backShowsRateDialog(activity, 20));

        SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", 5);
        SettingsUtil.putLong(activity, "SAVE_TIME_RATE", System.currentTimeMillis() - 5 * HOUR);
        // Status 5 with the last answer five hours ago brings the dialog back within 60 presses,
        // which leaves room for it to appear on a later press rather than the first.
        assertTrue(backShowsRateDialog(activity, 60));

        // A fresh activity, but the stored settings remain, so the status is overwritten next.
        activity = ratedBefore(main(false));
        SettingsUtil.putInt(activity, "SAVE_STATUS_RATE", 3);
        SettingsUtil.putLong(activity, "SAVE_TIME_RATE", System.currentTimeMillis() - 8 * 24 * HOUR);
        // Status 3 answered eight days ago: a count_us_app of 9 keeps the dialog away, while 10
        // lets it return.
        SettingsUtil.putInt(activity, "count_us_app", 9);
        assertFalse(backShowsRateDialog(activity, 20));
        SettingsUtil.putInt(activity, "count_us_app", 10);
        assertTrue(backShowsRateDialog(activity, 60));
    }
}
