/*
 * Helpers shared by the Robolectric screen tests. saveFile writes an image file into the app's
 * save folder with a chosen modification time. main builds MainActivity with storage permissions
 * granted and drains the main looper. waitFor and loaded poll the looper while background loading
 * finishes, and row lays a RecyclerView out so its rows exist. A test usually calls saveFile, then
 * main, then loaded, then row before reading any row's views.
 */
package com.download.instdownloader;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.download.instdownloader.activity.MainActivity;
import com.download.instdownloader.fragment.SavedFilesFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import unnamed.AppInitializer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests: files in the save folder, the main screen as the splash opens it. */
public final class Screens {

    private Screens() {
    }

    /**
     * Every file gets the bytes of the emoji_sad drawable whatever its extension, so even a .mp4
     * file holds a decodable image.
     */
    public static File saveFile(String name, long modified) throws IOException {
        File file = new File(AppInitializer.getSaveFolder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.emoji_sad).readAllBytes());
        }
        // The time is set only after the stream has closed, because the write would otherwise
        // reset it. Tests pass small values such as 1000 to 4000 ms, and these fix the files'
        // order in the lists.
        file.setLastModified(modified);
        return file;
    }

    /** MainActivity as SplashActivity opens it, storage access granted. */
    public static MainActivity main(boolean showAds) {
        // Permissions are granted before the activity is built, so permission checks made during
        // setup already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("SHOW_ADS", showAds);
        // setup() drives the activity through create, start and resume before the looper is
        // drained.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main loop until condition holds, while background work (file loads, network) goes on. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each round, so a condition that already holds costs
        // nothing. Otherwise the loop runs at most 300 rounds of looper work plus a 10 ms sleep,
        // about three seconds in all.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The condition is checked once more, so a timeout fails with this message instead of
        // returning quietly.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public static void idle() {
        // Runs the tasks now queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SavedFilesFragment tab(MainActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The page
        // is found only once the pager has created it, and the cast assumes every page is a
        // SavedFilesFragment.
        return (SavedFilesFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Waits for the tab's load to end. */
    public static SavedFilesFragment loaded(MainActivity activity, int position) {
        SavedFilesFragment fragment = tab(activity, position);
        // A loading overlay set to GONE is taken as the end of the load. getView() must already be
        // non-null here.
        waitFor(() -> fragment.getView().findViewById(R.id.fl_load).getVisibility() == View.GONE);
        return fragment;
    }

    public static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, so a fixed 480 by 2000 measure and layout
        // creates the holders for rows that fit in that height. A position outside it has no
        // holder, and the next line then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
