/*
 * Provides the shared entry point for media request builders. buildRequest rejects a message whose
 * media id is null or empty, then hands it to the subclass's buildMediaRequest.
 */
package com.lornetec.live800lib.sdk.media;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.sdk.request.builder.RequestBuilder2;

public abstract class MediaRequestBuilder<M extends LIVChatMediaMessage> extends RequestBuilder2<M> {

    @Override
    public final String buildRequest(M message) {
        String mediaId = message.getMediaId();
        if (mediaId == null || mediaId.length() <= 0) {
            throw new IllegalArgumentException("LIVChatMediaMessage mediaId is Empty");
        }
        return buildMediaRequest(message);
    }

    /**
     * Called only after the media id check, so implementations may rely on a non-empty id.
     */
    abstract String buildMediaRequest(M message);

}
