/*
 * A smoke run that prints results instead of asserting them. It resolves the launcher intent,
 * builds that activity and advances the main looper 2.5 seconds so the splash can start its next
 * screen. It then builds the started activity and gives it five seconds of looper time. Finally it
 * prints the toolbar title, the tabs and the view tree of the page in view.
 */
package com.download.instdownloader;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app's launcher as a phone would, lets the splash pass and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // The launcher activity comes from the package manager, so no class name is written into
        // the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.tv_status)).getText());
        // Moves the looper clock forward 2500 ms and runs the tasks due by then. If the splash
        // starts nothing in that time, next is null and the build below throws.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // Robolectric only records the started intent, so the test builds the next activity
        // itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(classOf(next), next).setup().get();
        // Fifty steps of 100 ms let tasks posted during one step run in a later one.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("Title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = main.findViewById(R.id.navigationTabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (shown)" : ""));
        }
        // Every page the fragment manager holds is listed. The user-visible hint, which
        // FragmentPagerAdapter sets on the current page, picks the one in view.
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                print(page.getView(), "");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Works only for explicit intents, because an intent without a component makes
            // getComponent() return null.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the shown page's texts and lists; RecyclerViews by their rows. */
    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views print nothing, so the output holds only the words that are on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + "list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows:");
        }
        // Each level of nesting adds two spaces of indent. For example, a TextView inside a list
        // row inside the page prints four spaces deeper than the page.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
