/*
 * Builds the encoded request for a video message by copying its media id, thumbnail media id and
 * duration into a request object. Both ids must be non-empty: the base class checks the media id
 * and this class checks the thumbnail id.
 */
package com.lornetec.live800lib.sdk.media;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.request.LIVChatVideoRequest;

public class VideoRequestBuilder extends MediaRequestBuilder {

    String buildVideoRequest(LIVChatVideoMessage message) {
        // Checked before any request object is created, so an empty thumbnail id throws and
        // nothing is encoded.
        if (TextUtils.isEmpty(message.getThumbMediaId())) {
            throw new IllegalArgumentException("LIVChatVideoMessage thumbMediaId is Empty");
        }
        LIVChatVideoRequest videoRequest = new LIVChatVideoRequest();
        videoRequest.setMediaId(message.getMediaId());
        videoRequest.setThumbMediaId(message.getThumbMediaId());
        videoRequest.setDuration(message.getDuration());
        return encodeRequest(videoRequest);
    }

    @Override
    String buildMediaRequest(LIVChatMediaMessage message) {
        return buildVideoRequest((LIVChatVideoMessage) message);
    }
}
