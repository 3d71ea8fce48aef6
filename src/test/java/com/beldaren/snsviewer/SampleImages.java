/*
 * Gives the tests real image files: png writes a blank bitmap of the requested size as a lossless
 * PNG and returns its File, so callers can later read the path or bytes.
 */
package com.beldaren.snsviewer;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes real PNG files for the tests, under external storage unless the path is absolute. */
public final class SampleImages {
    private SampleImages() {
    }

    public static File png(String path, int width, int height) throws IOException {
        File file = path.startsWith("/") ? new File(path) : new File(Environment.getExternalStorageDirectory(), path);
        // Creates missing folders first, so nested paths such as cache/sub/b.png can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
