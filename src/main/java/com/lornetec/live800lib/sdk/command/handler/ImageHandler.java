/*
 * Builds an image chat message with media id, thumbnail size and full image url, timestamps it
 * from msgTime, saves it and passes it to the receiver.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;

import org.json.JSONObject;

/**
 * @描述 图片消息
 */

public class ImageHandler extends BaseHandler {

    @Override
    public void handle(JSONObject data) {
        String mediaId = data.optString("mediaId", "");
        String chatMsgId = data.optString("chatMsgId", "");
        int tw = 0;
        int th = 0;
        String sw = data.optString("width");
        String sh = data.optString("height");
        // Both sizes are parsed in one try, and failures are swallowed without logging. Width
        // "120" with height "" gives 120 by 0, while a bad width leaves both at 0 because height
        // is never reached.
        try {
            tw = Integer.parseInt(sw);
            th = Integer.parseInt(sh);
        } catch (NumberFormatException e) {
        }
        LIVChatImageMessage imageMessage = new LIVChatImageMessage();
        imageMessage.setMediaId(mediaId);
        imageMessage.setThumbnailWidth(tw);
        imageMessage.setThumbnailHeight(th);
        String operatorId = data.optString("operatorId", "");
        String originalImageUrl = data.optString("imageUrl", "");
        imageMessage.setImageUrl(originalImageUrl);
        long msgTime;
        try {
            // msgTime is read again inside the log call, and an absent or non-numeric value falls
            // back to the current time.
            msgTime = Long.parseLong(data.optString("msgTime", ""));
        } catch (NumberFormatException e) {
            LogSDK.e("parseLong", "msgTime=" + data.optString("msgTime", ""));
            LogSDK.postException(e);
            msgTime = System.currentTimeMillis();
        }
        Message message = MessageFactory.createMessage(
                imageMessage,
                2,
                msgTime,
                operatorId);

        // createMessage is not given chatMsgId, so it is set afterwards, before the save.
        message.setChatMsgId(chatMsgId);

        SQLModule.getInstance().getMessageSQLModule().saveData(message);
        LIVReceiver.getInstance().setMessage(message);
    }
}
