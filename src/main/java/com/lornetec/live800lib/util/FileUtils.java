/*
 * File helpers on the app's storage: the root folder from the library context, deletion, and
 * copying a stream into a file with closes that never throw.
 */
package com.lornetec.live800lib.util;

import android.content.Context;

import com.lornetec.live800lib.sdk.session.LiveSession;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The app's external files folder, or its internal one when there is no external storage.
     */
    public static String getRootPath() {
        Context context = LiveSession.getInstance().getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static boolean deleteFile(String path) {
        // False for a null path as well as for a delete that fails.
        return path != null && new File(path).delete();
    }

    /**
     * Copies the stream into the file, making its folders; the stream is closed.
     */
    public static void writeToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        // Missing folders are made; a folder that already exists is not an error.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in chunks of up to 8 KB until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even if reading or writing throws. Close errors are
            // swallowed, so the copy's own IOException is what reaches the caller.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Null is ignored, and any IOException from close is dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
