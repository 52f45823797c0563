/*
 * Wraps one File from the save folder. Path and name are read straight from the File, the kind
 * comes from the extension, and equality follows the File.
 */
package com.download.instdownloader.model;

import java.io.File;

/**
 * One saved file: a video when its name ends in a video extension, else a photo.
 */
public class VideoDetail {

    private final File file;

    public VideoDetail(File file) {
        this.file = file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public String getName() {
        return file.getName();
    }

    public boolean isVideo() {
        // The check ignores case and looks at the last suffix only: "CLIP.MP4" is a video, while
        // "a.mp4.jpg" is a photo.
        return file.getName().toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm)");
    }

    @Override
    public boolean equals(Object o) {
        // Two models of the same file are equal, so after a reload setItems keeps them selected
        // through retainAll.
        return o instanceof VideoDetail && ((VideoDetail) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
