package com.lornetec.live800lib.util;

import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * A file name for a copy of a file or content URI: its own name when it has an extension, else a new one.
 */
public class FileNameUtils {

    public static String generateName(String path) {
        String name = Uri.parse(path).getLastPathSegment();
        if (name != null && name.lastIndexOf('.') >= 0 && name.lastIndexOf('.') < name.length() - 1) {
            return name;
        }
        return "live800_" + System.currentTimeMillis() + ".jpg";
    }
}
