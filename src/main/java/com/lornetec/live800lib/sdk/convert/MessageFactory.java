/*
 * Builds new database Message records from content objects and turns stored messages into UI
 * items. createMessage derives the direction from the status range and links received messages to
 * a locally stored operator. It also serialises the content to JSON with Gson, attaches the
 * current conversation id and assigns a fresh random chat message id. toIMessage delegates to the
 * converter that UIMessageFactory returns for the message.
 */
package com.lornetec.live800lib.sdk.convert;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.bean.Operator;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * 消息创建工具类
 *
 */
public class MessageFactory {
    public static Message createMessage(LIVMessageContent messageContent, int messageStatus, long createTime, String operatorServerId) {
        Message message = new Message();
        // Statuses 4 to 7 make an outgoing message with direction 1 and a send time. Statuses 0 to
        // 3 make an incoming one with direction 0 and a receive time. Any other status throws in
        // isSentStatus before a record is built.
        if (isSentStatus(messageStatus)) {
            /**
             * 如果是发送状态
             */
            message.setDirection(1);
            message.setSentStatus(messageStatus);
            message.setSendTime(createTime);
        } else {
            /***
             * 如果是接收状态
             */
            message.setDirection(0);
            message.setReceivedStatus(messageStatus);
            message.setReceivedTime(createTime);

            if (!TextUtils.isEmpty(operatorServerId)) {
                /**
                 * 查找本地对应客服ID
                 */
                SQLModule sqlModule = SQLModule.getInstance();
                Operator operator = sqlModule.getOperatorSQLModule().queryDataByOId(operatorServerId);
                // The operator server id is compared again after the lookup, so only an exact
                // match sets the local operator id; otherwise the operator id stays unset.
                if (operator != null && operatorServerId.equals(operator.getOperatorServerId())) {
                    message.setOperatorId(operator.getId());
                }
            }
        }
        message.setMessageContent(messageContent); //消息内容
        message.setContent(new Gson().toJson(messageContent)); //消息内容Json字符
        message.setContentType(messageContent.getClass().getSimpleName()); //消息内容类型
        /**
         * 获取会话ID
         */
        Long conversationId = SQLModule.getInstance().getConversationID();
        // Without a current conversation id, the message keeps no conversation id.
        if (conversationId != null) {
            message.setConversationId(conversationId);
        }
        /**
         * 构造chatMessageId
         */
        String chatMsgId = "live800_" + UUID.randomUUID().toString().replaceAll("-", "");
        message.setChatMsgId(chatMsgId);
        return message;
    }

    public static IMessage toIMessage(Message message) {
        return UIMessageFactory.create(message).convert(message);
    }

    private static boolean isSentStatus(int messageStatus) {
        boolean isSentStatus = false;
        switch (messageStatus) {
            case 0:
            case 1:
            case 2:
            case 3:
                isSentStatus = false;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                isSentStatus = true;
                break;
            default:
                throw new IllegalArgumentException("messageStatus should belong Message.MessageStatus");
        }
        return isSentStatus;
    }
}
