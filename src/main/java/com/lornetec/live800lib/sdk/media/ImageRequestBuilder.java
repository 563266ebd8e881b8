/*
 * Turns an image chat message into an encoded request string that carries only its media id. The
 * base buildRequest checks that id before buildMediaRequest delegates here.
 */
package com.lornetec.live800lib.sdk.media;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.request.LIVChatImageRequest;

public class ImageRequestBuilder extends MediaRequestBuilder {

    String buildImageRequest(LIVChatImageMessage message) {
        LIVChatImageRequest imageRequest = new LIVChatImageRequest(message.getMediaId());
        return encodeRequest(imageRequest);
    }

    @Override
    String buildMediaRequest(LIVChatMediaMessage message) {
        // Runs only after the base class has rejected an empty media id.
        return buildImageRequest((LIVChatImageMessage) message);
    }

}
