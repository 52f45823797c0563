/*
 * Checks the main screen against two photos and two videos written to the save folder before each
 * test. It covers tabs, badges, the lists on each tab, the banner row, opening files, long-press
 * selection with delete, and when the interstitial may show. Modification times from 4000 down to
 * 1000 put the files newest first, and the row positions the tests read depend on that order.
 */
package com.download.instdownloader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dannylis.badgedtablayout.BadgedTabLayout;
import com.download.instdownloader.R;
import com.download.instdownloader.fragment.SavedFilesFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.SettingsUtil;

import static com.download.instdownloader.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private File photo1, photo2, video1, video2;

    @Before
    public void files() throws Exception {
        // The second video has an upper-case extension, and it is still expected to be listed as a
        // video.
        photo1 = saveFile("p1.jpg", 4000);
        photo2 = saveFile("p2.png", 3000);
        video1 = saveFile("v1.mp4", 2000);
        video2 = saveFile("v2.MP4", 1000);
    }

    @Test
    public void tabsChangeOnTapNotOnSwipe() {
        MainActivity activity = main(false);
        BadgedTabLayout tabs = activity.findViewById(R.id.navigationTabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Videos", tabs.getTabAt(2).getText());

        long now = SystemClock.uptimeMillis();
        // Neither a down event nor a move is handled by the pager, so swiping cannot change the
        // page and it stays at 0.
        assertFalse(activity.mViewPager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 100, 0)));
        assertFalse(activity.mViewPager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0)));
        assertEquals(0, activity.mViewPager.getCurrentItem());

        tabs.getTabAt(2).select();
        assertEquals(2, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void badgesFollowSettingsAndClearOnSelect() {
        MainActivity activity = main(false);
        BadgedTabLayout tabs = activity.findViewById(R.id.navigationTabs);
        // The badges change without any call between writing the settings and reading them, so
        // they follow the stored values on their own. "badge_value" is shown on tab 1 and
        // "badge_value_video" on tab 2.
        SettingsUtil.putInt(activity, "badge_value", 3);
        SettingsUtil.putInt(activity, "badge_value_video", 5);
        assertEquals("3", badge(tabs, 1).getText().toString());
        assertEquals(View.VISIBLE, badge(tabs, 2).getVisibility());
        assertEquals("5", badge(tabs, 2).getText().toString());

        // A value of 0 hides the badge instead of showing "0".
        SettingsUtil.putInt(activity, "badge_value_video", 0);
        assertEquals(View.GONE, badge(tabs, 2).getVisibility());

        // Selecting the tab resets its stored value to 0 and hides its badge.
        tabs.getTabAt(1).select();
        assertEquals(0, SettingsUtil.getInt(activity, "badge_value"));
        assertEquals(View.GONE, badge(tabs, 1).getVisibility());
    }

    private static TextView badge(BadgedTabLayout tabs, int index) {
        // The badge is the second child of the tab's custom view.
        return (TextView) ((LinearLayout) tabs.getTabAt(index).getCustomView()).getChildAt(1);
    }

    @Test
    public void eachTabListsItsKindOfFiles() {
        MainActivity activity = main(false);
        // The All tab has two lists. mRecyclerView, through listAdapter, holds the photos.
        // rvMyStudioList, through adapter, holds the videos after a banner row, so v1.mp4 is row
        // 1.
        SavedFilesFragment all = loaded(activity, 0);
        assertEquals(2, all.listAdapter.getItemCount());
        assertEquals("p1.jpg", ((TextView) row(all.mRecyclerView, 0).findViewById(R.id.tv_file_name)).getText());
        RecyclerView videoList = all.getView().findViewById(R.id.rvMyStudioList);
        assertEquals("v1.mp4", ((TextView) row(videoList, 1).findViewById(R.id.tv_file_name)).getText());

        SavedFilesFragment photos = loaded(activity, 1);
        assertEquals(2, photos.listAdapter.getItemCount());
        // On the Photos tab the video adapter holds only its single banner row.
        assertEquals(1, photos.adapter.getItemCount());
        SavedFilesFragment videos = loaded(activity, 2);
        assertEquals(0, videos.listAdapter.getItemCount());
        // Three rows are the banner plus both videos, so the upper-case .MP4 counts as a video.
        assertEquals(3, videos.adapter.getItemCount());
        assertEquals(View.GONE, videos.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void emptyFolderShowsEmptyView() {
        // The photos are deleted before the screen is built, so the Photos tab loads an empty
        // folder. The Videos tab still shows its banner and videos and no empty view.
        photo1.delete();
        photo2.delete();
        MainActivity activity = main(false);
        SavedFilesFragment photos = loaded(activity, 1);
        assertEquals(View.VISIBLE, photos.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, loaded(activity, 2).getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void bannerBecomesFirstRowOfTheList() {
        MainActivity activity = main(false);
        SavedFilesFragment all = loaded(activity, 0);
        RecyclerView videoList = all.getView().findViewById(R.id.rvMyStudioList);
        // Three items: the banner row at 0 and the two videos after it.
        assertEquals(3, all.adapter.getItemCount());
        assertTrue(((ViewGroup) row(videoList, 0)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void tapOpensPhotoPreviewOrVideoPlayer() {
        MainActivity activity = main(false);
        SavedFilesFragment all = loaded(activity, 0);
        // Photo row 1 is the older photo, p2.png, which opens SlideViewActivity with its path.
        row(all.mRecyclerView, 1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(photo2.getAbsolutePath(), preview.getStringExtra("insta_path"));

        RecyclerView videoList = all.getView().findViewById(R.id.rvMyStudioList);
        // Row 2 is v2, because the banner takes row 0. It opens ACTION_VIEW on the file's Uri.
        row(videoList, 2).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(video2), play.getData());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesSelectedFiles() {
        MainActivity activity = main(false);
        SavedFilesFragment all = loaded(activity, 0);
        RecyclerView videoList = all.getView().findViewById(R.id.rvMyStudioList);
        // A long press starts selection on photo1, and a tap adds video1. Tapping photo2 twice
        // selects it and then clears it again. No activity starts while selection is active.
        assertTrue(row(all.mRecyclerView, 0).performLongClick());
        row(videoList, 1).performClick();
        row(all.mRecyclerView, 1).performClick();
        row(all.mRecyclerView, 1).performClick();
        assertTrue(row(all.mRecyclerView, 0).isActivated());
        assertFalse(row(all.mRecyclerView, 1).isActivated());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The Delete entry is found by its visible text anywhere under the window's decor view.
        withText(activity.getWindow().getDecorView(), "Delete").performClick();
        // Deleting reloads the lists, so the test waits on the loading overlay again before
        // checking the files.
        waitFor(() -> all.getView().findViewById(R.id.fl_load).getVisibility() == View.GONE);
        assertFalse(photo1.exists());
        assertFalse(video1.exists());
        assertTrue(photo2.exists() && video2.exists());
        assertEquals(1, all.listAdapter.getItemCount());
        row(all.mRecyclerView, 0).performClick();
        assertNotNull("taps open files again once the mode ended", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectingTabZeroEndsTheSelectionMode() {
        MainActivity activity = main(false);
        activity.mViewPager.setCurrentItem(1);
        SavedFilesFragment photos = loaded(activity, 1);
        assertTrue(row(photos.mRecyclerView, 0).performLongClick());
        assertTrue(row(photos.mRecyclerView, 0).isActivated());

        // Moving the pager back to page 0 ends selection on the photos page and clears the
        // activated row.
        activity.mViewPager.setCurrentItem(0);
        assertFalse(row(photos.mRecyclerView, 0).isActivated());
        row(photos.mRecyclerView, 0).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageChangeShowsInterstitialOnlyAfterFiveMinutes() {
        // Opened without the splash first, while no ad listener is set yet.
        for (boolean showAds : new boolean[]{false, true}) {
            // The stored time starts at 0 whether or not SHOW_ADS is set. The first page change
            // records the current time.
            MainActivity activity = main(showAds);
            assertEquals(0, SettingsUtil.getLong(activity, "TIME_SHOW_ADS"));
            activity.mViewPager.setCurrentItem(1);
            idle();
            long shown = SettingsUtil.getLong(activity, "TIME_SHOW_ADS");
            assertTrue(shown > System.currentTimeMillis() - 60_000);

            // Moving the stored time one minute back and changing page again leaves the value
            // untouched, so less than five minutes since the last show means no new one.
            SettingsUtil.putLong(activity, "TIME_SHOW_ADS", shown - 60_000);
            activity.mViewPager.setCurrentItem(2);
            idle();
            assertEquals(shown - 60_000, SettingsUtil.getLong(activity, "TIME_SHOW_ADS"));
        }
    }

    private static View withText(View view, String text) {
        // Searches depth first and returns the first view, in child order, whose characters equal
        // text. It returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
