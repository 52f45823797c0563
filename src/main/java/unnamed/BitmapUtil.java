/*
 * Decodes an image file to a full-size bitmap, returning null instead of failing when the file
 * cannot be read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Returns null when path is null or names no readable file.
     */
    public static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).canRead()) {
            return null;
        }
        // BitmapFactory also returns null when the file is readable but is not a decodable image.
        return BitmapFactory.decodeFile(path);
    }
}
