/*
 * Re-exposes the parent's image helpers under this package, returning sizes as this package's
 * ImageSize subtype.
 */
package com.lornetec.live800lib.utils;

import android.widget.ImageView;

public class FileUtils2 extends com.lornetec.live800lib.util.FileUtils2 {

    public static ImageSize getImageSize(String path) {
        com.lornetec.live800lib.util.FileUtils2.ImageSize size = com.lornetec.live800lib.util.FileUtils2.getImageSize(path);
        // A null size from the parent stays null; otherwise its width and height are copied into
        // the subtype.
        return size == null ? null : new ImageSize(size.getWidth(), size.getHeight());
    }

    public static void showImage(ImageView imageView, String path, int defaultResId) {
        load(imageView, path, defaultResId, false);
    }

    public static class ImageSize extends com.lornetec.live800lib.util.FileUtils2.ImageSize {
        public ImageSize(int width, int height) {
            super(width, height);
        }
    }
}
