/*
 * Image and media helpers: reading an image's size and type without decoding pixels, grabbing a
 * video frame, saving a bitmap as a JPEG in the media folder, and loading paths into an ImageView
 * with Glide. The three display methods all route to load and differ only in whether the path is
 * decoded as a GIF.
 */
package com.lornetec.live800lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Images and thumbnails. Paths may be files, content:// or file:///android_asset/ URIs, or http(s) URLs.
 * File types: 1 image, 4 GIF, 0 anything else.
 */
public class FileUtils2 {

    public static boolean isContentUri(String path) {
        // Only the scheme prefix is checked, and the check is case-sensitive.
        return path != null && path.startsWith("content://");
    }

    /**
     * The size of the image file, or null when it cannot be decoded.
     */
    public static ImageSize getImageSize(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header: decodeFile fills in the sizes without allocating pixels and
        // returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded leaves the sizes at -1, so non-positive sizes mean null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * Judged by the file's first bytes.
     */
    public static int getFileType(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // A file shorter than four bytes, or one that cannot be opened, counts as type 0.
            if (in.read(head) < 4) {
                return 0;
            }
        } catch (IOException e) {
            return 0;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return 4;
        }
        // Java bytes are signed, so masking with 0xFF is needed: 0x89 read as a byte is -119 and
        // would never equal 0x89 unmasked. PNG and JPEG both count as plain images; anything else,
        // such as a PDF, gives 0.
        boolean png = (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        boolean jpeg = (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8;
        return png || jpeg ? 1 : 0;
    }

    public static int getPictureType(String mimeType) {
        if ("image/gif".equalsIgnoreCase(mimeType)) {
            return 4;
        }
        // Examples: "image/GIF" gives 4 because that test ignores case, "image/png" gives 1, and
        // "video/mp4" or null gives 0.
        return mimeType != null && mimeType.startsWith("image/") ? 1 : 0;
    }

    public static Bitmap createVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path that cannot be opened throws a RuntimeException here, which turns into a null
            // result.
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Released in every case; errors from release are ignored so they never replace
                // the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG into a new media file and returns its path, or null on failure.
     */
    public static String saveBitmap(Bitmap bitmap) {
        String path = MediaFileFactory.getInstance().createImagePath();
        try (OutputStream out = new FileOutputStream(path)) {
            // JPEG quality is 90 out of 100, written to a freshly generated path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    public static void displayFile(ImageView imageView, String path, int defaultResId) {
        // Same as loadImage; both load without the GIF decoder.
        load(imageView, path, defaultResId, false);
    }

    public static void loadImage(ImageView imageView, String path, int defaultResId) {
        load(imageView, path, defaultResId, false);
    }

    public static void displayImage(ImageView imageView, String path, int defaultResId, boolean isGif) {
        load(imageView, path, defaultResId, isGif);
    }

    /**
     * defaultResId (when above 0) is shown while loading and when the image cannot be loaded.
     */
    protected static void load(ImageView imageView, String path, int defaultResId, boolean isGif) {
        // Glide.with(imageView) ties the request to the view's lifecycle, and into replaces any
        // earlier request on the same view.
        RequestBuilder<?> request = isGif ? Glide.with(imageView).asGif().load(path) : Glide.with(imageView).load(path);
        // Zero or a negative id means no placeholder and no error image.
        if (defaultResId > 0) {
            request = request.placeholder(defaultResId).error(defaultResId);
        }
        request.into(imageView);
    }

    /**
     * A plain holder for a width and height in pixels.
     */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
