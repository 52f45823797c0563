/*
 * Robolectric tests of the app's services around MainActivity. They cover the storage permission
 * request and the stored answer, InstaDatabaseHelper's add, list, update and delete, NameDialog's
 * suggested name and input checks, Volley requests through AppController against a local HTTP
 * server, and EventBus registration across the activity lifecycle. main and waitFor come from the
 * static Screens import.
 */
package com.download.instdownloader;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.android.volley.toolbox.StringRequest;
import com.download.instdownloader.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.InstaDatabaseHelper;
import unnamed.InstaDetail;
import unnamed.NameDialog;
import unnamed.SettingsUtil;

import static com.download.instdownloader.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void storagePermissionIsAskedAndItsAnswerStored() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The first answer grants both permissions; the second grants write and denies read.
        int[][] answers = {{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED},
                {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}};
        for (int[] answer : answers) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(storage, request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, storage, answer);
            // The stored flag follows the second entry only: write granted with read denied stores
            // false and shows the rationale toast.
            boolean granted = answer[1] == PackageManager.PERMISSION_GRANTED;
            assertEquals(granted, SettingsUtil.getBoolean(activity, "permission_key"));
            // When both are granted, no toast is expected at all.
            assertEquals(granted ? null : activity.getString(R.string.permission_rationale), ShadowToast.getTextOfLatestToast());
        }
        // The last stored answer was a denial, yet after main(false) the flag must read true.
        main(false);
        assertTrue(SettingsUtil.getBoolean(RuntimeEnvironment.getApplication(), "permission_key"));
    }

    /**
     * url and link are built from the caption, so rows can be told apart: detail(0, "a") gives url
     * "u-a" and link "l-a".
     */
    private static InstaDetail detail(int id, String caption) {
        InstaDetail detail = new InstaDetail();
        detail.setId(id);
        detail.setUrl("u-" + caption);
        detail.setCaption(caption);
        detail.setLink("l-" + caption);
        return detail;
    }

    @Test
    public void historyRowsAreAddedListedUpdatedAndDeleted() {
        InstaDatabaseHelper db = new InstaDatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(0, db.getInstaCount());
        // Both rows are added with id 0; the update below uses the id read back from the stored
        // row.
        db.addInstaDetail(detail(0, "first"));
        db.addInstaDetail(detail(0, "second"));
        List<InstaDetail> rows = db.getAllInstaDetails();
        assertEquals(2, db.getInstaCount());
        // Rows come back in insertion order, so the second row is at index 1.
        assertEquals("u-second", rows.get(1).getUrl());

        InstaDetail changed = detail(rows.get(0).getId(), "changed");
        // update returns the number of rows changed: 1 for a stored id, 0 for the unknown id 99.
        assertEquals(1, db.updateInstaDetail(changed));
        assertEquals(0, db.updateInstaDetail(detail(99, "none")));
        // Deleting an unknown id leaves both rows in place.
        db.deleteInstaDetail(detail(99, "none"));
        assertEquals(2, db.getInstaCount());
        db.deleteInstaDetail(rows.get(1));
        rows = db.getAllInstaDetails();
        assertEquals(1, rows.size());
        // The row left is the updated first one, with caption and link both changed.
        assertEquals("changed", rows.get(0).getCaption());
        assertEquals("l-changed", rows.get(0).getLink());
    }

    @Test
    public void nameDialogProposesFreeNameAndChecksWhatIsTyped() throws Exception {
        MainActivity activity = main(false);
        File folder = new File(activity.getCacheDir(), "names");
        folder.mkdirs();
        // With "clip.mp4" and "CLIP 1.MP4" present, the suggestion skips both names regardless of
        // case and proposes "clip 2".
        new File(folder, "clip.mp4").createNewFile();
        new File(folder, "CLIP 1.MP4").createNewFile();
        List<String> confirmed = new ArrayList<>();
        new NameDialog(activity, folder, ".mp4").setSuggestedName("clip").setNameListener(confirmed::add).show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.file_name);
        TextInputLayout layout = dialog.findViewById(R.id.layout_filename);
        assertEquals("clip 2", name.getText().toString());

        // Clearing the field shows the error right away, before any button press.
        name.setText("");
        assertEquals(activity.getString(R.string.empty_file_name), layout.getError());
        // "Clip.mp4" clashes with "clip.mp4" regardless of case, so pressing OK shows the
        // duplicate error and keeps the dialog open.
        name.setText("Clip.mp4");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.duplicate_file_name), layout.getError());
        assertTrue(dialog.isShowing());

        // The input is trimmed, "/" becomes "-" and the extension is added: " my/clip " is
        // confirmed as "my-clip.mp4" in the folder, and the dialog closes.
        name.setText(" my/clip ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(folder + "/my-clip.mp4", confirmed.get(0));

        // Without a suggested name, the field starts with exactly 13 digits.
        new NameDialog(activity, folder, ".mp4").setNameListener(confirmed::add).show();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((EditText) dialog.findViewById(R.id.file_name)).getText().toString().matches("\\d{13}"));
        ((EditText) dialog.findViewById(R.id.file_name)).setText("new.mp4");
        // A typed name that already ends in the extension does not get it twice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(folder + "/new.mp4", confirmed.get(1));
    }

    @Test
    public void requestsRunTaggedOnTheAppQueue() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the body, so the client reads exactly the four bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppController app = AppController.getInstance();
            AtomicReference<String> response = new AtomicReference<>();
            StringRequest request = new StringRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/ping",
                    response::set, error -> response.set("error " + error));
            app.addToRequestQueue(request);
            assertEquals(AppController.TAG, request.getTag());
            // The same queue comes back each time instead of a new one.
            assertSame(app.getRequestQueue(), app.getRequestQueue());
            // The response arrives asynchronously; waitFor polls until one of the two callbacks
            // has set it.
            waitFor(() -> response.get() != null);
            assertEquals("pong", response.get());
        } finally {
            // Inside finally, so the server stops even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void mainScreenHearsEventsWhileStarted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        // The activity has a String subscriber, so posting "show_rate" reaches it.
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(String.class));
        EventBus.getDefault().post("show_rate");
        // Once the activity is paused and stopped it is unregistered, tying EventBus delivery to
        // the started state.
        controller.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
