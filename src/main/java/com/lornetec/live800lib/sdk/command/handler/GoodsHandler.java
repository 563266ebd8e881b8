/*
 * Turns a product command into a goods chat message holding code, name, link, picture and price,
 * then saves it and passes it to the receiver. The message gets the local current time and no
 * chatMsgId.
 */
package com.lornetec.live800lib.sdk.command.handler;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatGoodsMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;

import org.json.JSONObject;

public class GoodsHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        String code = data.optString("code");
        String name = data.optString("name");
        String detailUrl = data.optString("detailUrl");
        String picUrl = data.optString("picUrl");
        String price = data.optString("price");
        String operatorId = data.optString("operatorId");
        // The parse only checks the price: on failure the error is logged and the original string
        // is still stored, e.g. "abc" stays "abc".
        try {
            Float.parseFloat(price);
        } catch (NumberFormatException e){
            LogSDK.e("ChatGoodsMessageHandler","price error,price="+price,e);
        }
        LIVChatGoodsMessage chatGoodsMessage = new LIVChatGoodsMessage();
        chatGoodsMessage.setCode(code);
        // The payload's name becomes the description, and detailUrl becomes the target url.
        chatGoodsMessage.setDescription(name);
        chatGoodsMessage.setTargetUrl(detailUrl);
        chatGoodsMessage.setPrice(price);
        chatGoodsMessage.setPreviewImageUrl(picUrl);
        // Makes the operator id an empty string whenever TextUtils sees it as null or empty.
        if (TextUtils.isEmpty(operatorId))
            operatorId = "";
        Message message = MessageFactory.createMessage(
                chatGoodsMessage,
                0,
                System.currentTimeMillis(),
                operatorId);
        SQLModule.getInstance().getMessageSQLModule().saveData(message);
        LIVReceiver.getInstance().setMessage(message);
    }
}
