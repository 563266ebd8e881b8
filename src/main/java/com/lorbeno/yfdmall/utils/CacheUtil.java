/*
 * Measures and empties both cache directories by walking each tree recursively. Missing
 * directories count as zero bytes and are skipped when deleting.
 */
package com.lorbeno.yfdmall.utils;

import android.content.Context;

import java.io.File;

/**
 * The app cache: the internal and external cache directories.
 */
public class CacheUtil {

    public static long getCacheSize(Context context) {
        // getExternalCacheDir can return null. size then adds 0 for it.
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    public static void cleanCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    /**
     * A file counts its length and a directory counts the sum of its children. Example: a
     * directory holding files of 10 and 20 bytes gives 30.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, and it then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    private static void delete(File dir) {
        // The cache directories themselves are kept and only their contents are removed.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents go first, because File.delete does not remove a directory
            // that still has entries.
            delete(child);
            child.delete();
        }
    }
}
