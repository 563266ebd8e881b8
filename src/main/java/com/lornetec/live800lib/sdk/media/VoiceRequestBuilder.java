/*
 * Builds the encoded request for a voice message from its media id and duration, with the format
 * fixed to "amr".
 */
package com.lornetec.live800lib.sdk.media;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.request.LIVChatVoiceRequest;

public class VoiceRequestBuilder extends MediaRequestBuilder {

    String buildVoiceRequest(LIVChatVoiceMessage message) {
        int duration = message.getDuration();
        LIVChatVoiceRequest voiceRequest = new LIVChatVoiceRequest(message.getMediaId(), duration);
        // Set the same way for every voice request; no format is read from the message.
        voiceRequest.setFormat("amr");
        return encodeRequest(voiceRequest);
    }

    @Override
    String buildMediaRequest(LIVChatMediaMessage message) {
        return buildVoiceRequest((LIVChatVoiceMessage) message);
    }
}
