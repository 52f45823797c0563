/*
 * Opens SlideViewActivity on a file given through the "insta_path" extra. It checks that the photo
 * shows, that a pinch zooms and that home closes the screen. It also covers a missing file,
 * sharing, and deleting after a confirm dialog. The photos come from Screens.saveFile, so each one
 * is a real image.
 */
package com.download.instdownloader.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;

import com.download.instdownloader.R;
import com.download.instdownloader.view.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.download.instdownloader.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideViewActivityTest {

    private SlideViewActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideViewActivity.class)
                .putExtra("insta_path", file.getAbsolutePath());
        // Unlike main(), no storage permission is granted here.
        return Robolectric.buildActivity(SlideViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsPhotoZoomsOnPinchAndUpCloses() throws Exception {
        SlideViewActivity activity = open(saveFile("a.png", 1000));
        TouchImageView preview = activity.findViewById(R.id.preview);
        // Idling first lets image loading posted to the main looper finish before the drawable is
        // read.
        idle();
        assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        float before = scaleOf(preview);

        // A new PointerProperties has id 0, so only the second pointer needs its id set.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        long t = SystemClock.uptimeMillis();
        preview.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, coords(100, 100), 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index, here 1, is placed in the index bits of ACTION_POINTER_DOWN.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        preview.onTouchEvent(MotionEvent.obtain(t, t, pointerDown, 2, ids, coords(100, 120), 0, 0, 1, 1, 0, 0, 0, 0));
        // Each step moves the first finger 20 left and the second 20 right. At step 5 the fingers
        // are at 0 and 220, eleven times the starting gap of 20, so the scale must rise by more
        // than 10 percent.
        for (int step = 1; step <= 5; step++) {
            preview.onTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, 2, ids,
                    coords(100 - 20 * step, 120 + 20 * step), 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(scaleOf(preview) > before * 1.1f);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    private static MotionEvent.PointerCoords[] coords(float x1, float x2) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x1;
        // Both fingers share y = 100, so the gap between them is purely horizontal.
        coords[0].y = 100;
        coords[1].x = x2;
        coords[1].y = 100;
        return coords;
    }

    private static float scaleOf(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X picks the horizontal scale out of the matrix's nine values.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void missingFileShowsNoImage() {
        SlideViewActivity activity = open(new File("/no/such/photo.jpg"));
        // The view still holds a BitmapDrawable for a path that does not exist, but its bitmap is
        // null.
        assertNull(((BitmapDrawable) ((TouchImageView) activity.findViewById(R.id.preview)).getDrawable()).getBitmap());
    }

    @Test
    public void shareSendsTheFileToAChooser() throws Exception {
        File photo = saveFile("s.jpg", 1000);
        SlideViewActivity activity = open(photo);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstNoKeepsYesDeletesAndCloses() throws Exception {
        File photo = saveFile("d.jpg", 1000);
        SlideViewActivity activity = open(photo);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No keeps the file and leaves the activity open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(photo.exists());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photo.exists());
        // Taking index 0 assumes the media scan is the first broadcast sent in this test, and it
        // must name the deleted file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(photo), scan.getData());
        assertTrue(activity.isFinishing());
    }
}
