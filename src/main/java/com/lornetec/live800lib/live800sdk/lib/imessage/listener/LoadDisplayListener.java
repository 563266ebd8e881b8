/*
 * Callback asked to load the file at a path into an image view.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

import android.widget.ImageView;

public interface LoadDisplayListener {
    void LoadDisplayFile(ImageView imageView, String path);
}
