package com.lornetec.live800lib.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils extends com.lornetec.live800lib.util.FileUtils {

    /**
     * Creates the empty file and its folders; false when it cannot.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
