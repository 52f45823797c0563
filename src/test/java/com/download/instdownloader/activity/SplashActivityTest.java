/*
 * Robolectric tests of the splash screen's two launch paths. By default the splash waits on the
 * main looper and then opens MainActivity with ads; with the SHOW_SPlASH extra set to false it
 * opens MainActivity during create, without ads. Both paths must finish the splash and raise the
 * count_us_app setting by one per launch. Robolectric resets the application and its stored
 * settings between tests, so each test counts from zero.
 */
package com.download.instdownloader.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.download.instdownloader.AppController;
import com.download.instdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import unnamed.SettingsUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensMainWithAdsAfterTwoAndAHalfSeconds() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // The folder must already exist once the application is up, before any activity is built.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "InstDownloader").isDirectory());
        assertNotNull(app.getComponent());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Downloader....", ((TextView) splash.findViewById(R.id.tv_status)).getText().toString());
        // 2400 ms and then 100 more bracket the delay: nothing may start before 2.5 s, and
        // MainActivity must have started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("SHOW_ADS", false));
        assertTrue(splash.isFinishing());
        assertEquals(1, SettingsUtil.getInt(splash, "count_us_app"));
    }

    @Test
    public void withoutSplashMainOpensAtOnceWithoutAds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("SHOW_SPlASH", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertFalse(next.hasExtra("SHOW_ADS"));
        assertTrue(splash.isFinishing());

        // A second launch under the same application must raise the counter from 1 to 2.
        Robolectric.buildActivity(SplashActivity.class, intent).create();
        assertEquals(2, SettingsUtil.getInt(splash, "count_us_app"));
    }
}
