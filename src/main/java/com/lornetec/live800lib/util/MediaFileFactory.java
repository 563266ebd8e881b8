/*
 * Hands out unique paths in a live800Media folder under the storage root, making the folder when
 * it is missing.
 */
package com.lornetec.live800lib.util;

import java.io.File;
import java.util.UUID;

/**
 * New file paths for the chat's media, under {root}/live800Media.
 */
public class MediaFileFactory {
    private static final MediaFileFactory INSTANCE = new MediaFileFactory();

    public static MediaFileFactory getInstance() {
        return INSTANCE;
    }

    public String createFilePath(String suffix) {
        File dir = new File(FileUtils.getRootPath(), "live800Media");
        dir.mkdirs();
        // The name is the UUID's 32 hex digits plus the suffix as given, so the caller supplies
        // the dot; only a path is returned and no file is created.
        return new File(dir, UUID.randomUUID().toString().replace("-", "") + suffix).getAbsolutePath();
    }

    public String createImagePath() {
        return createFilePath(".jpg");
    }
}
