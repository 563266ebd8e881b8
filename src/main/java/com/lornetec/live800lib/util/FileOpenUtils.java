/*
 * Builds a content URI for the file through the library's FileProvider authority, guesses its MIME
 * type from the extension, and starts a view intent with it.
 */
package com.lornetec.live800lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lornetec.live800lib.sdk.session.LiveSession;

import java.io.File;

/**
 * Opens a file in an app that can show it; throws ActivityNotFoundException when none can.
 */
public class FileOpenUtils {

    public static void openFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, LiveSession.getInstance().getFileProviderAuthority(), file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // Lower-cased because MimeTypeMap matches lower-case extensions; when no type is known,
        // the intent falls back to any type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the chosen app open the content URI, and the new-task flag lets a
        // non-activity context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
