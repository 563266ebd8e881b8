/*
 * Lets the host supply photo picking: openAlbum starts the picker with a request code, and
 * getPhotoPathList turns the returned Intent into file paths.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.content.Intent;

import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;

import java.util.List;

public interface TakeAlbumListener {
    void openAlbum(LIVChatActivity activity, int requestCode);

    List<String> getPhotoPathList(Intent data);
}
