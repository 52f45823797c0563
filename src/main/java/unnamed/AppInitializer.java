/*
 * Builds the save folder path under the external storage root. init creates that folder and any
 * missing parents.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Start-up work of the app: the save folder on external storage, which the list tabs show.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static File getSaveFolder() {
        return new File(Environment.getExternalStorageDirectory(), "InstDownloader");
    }

    public static void init() {
        // mkdirs returns false when the folder already exists, and that result is ignored, so
        // calling init again does nothing.
        getSaveFolder().mkdirs();
    }
}
