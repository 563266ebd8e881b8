/*
 * Callback that receives the path of a tapped image message.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

public interface ImageMessageClickListener {
    void onImageMessageClick(String path);
}
