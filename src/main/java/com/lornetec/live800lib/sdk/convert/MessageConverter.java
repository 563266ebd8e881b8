/*
 * Defines the two-step conversion from a database Message to a UI IMessage. First, convert calls
 * the subclass's createIMessage to build the type-specific item. Then, if an item was built,
 * fillCommonFields copies the id, chat message id, status, time and operator onto it.
 * getMessageStatus maps the stored send or receive state to the UI status. Callers use convert
 * rather than createIMessage, so that the common fields are applied.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

/**
 * 消息实体转换抽象类
 *
 */
public abstract class MessageConverter {

    /**
     * 把DB Message转换成UIMessage
     *
     * @param message DB消息
     * @return IMessage消息
     */
    public IMessage convert(Message message) {
        // A null message is rejected before any subclass sees it, so createIMessage
        // implementations call message methods without their own null check.
        if (message == null) {
            throw new IllegalArgumentException("message content should be LIVChatImageMessage.");
        }

        IMessage iMessage = createIMessage(message);
        // A null result, which NullMessageConverter always returns, skips the common fields and is
        // passed back to the caller as null.
        if (iMessage != null) {
            fillCommonFields(message, iMessage);
        }
        return iMessage;
    }

    /**
     * 子类创建相关的IMessage消息对象
     *
     * @param message DB消息
     * @return IMessage消息
     */
    protected abstract IMessage createIMessage(Message message);

    /**
     * 填充一些通用的字段,所有IMessage子类都拥有
     *
     * @param message  DB消息
     * @param iMessage IMessage消息
     * @return IMessage消息
     */
    protected IMessage fillCommonFields(Message message, IMessage iMessage) {
        if (message == null) {
            throw new IllegalArgumentException("message is null.");
        }
        if (iMessage == null) {
            throw new IllegalArgumentException("iMessage is null.");
        }

        Long id = message.getId();
        // Only a positive id replaces what the subclass set; a null or zero id leaves the item's
        // id as it was.
        if (id != null && id > 0) {
            iMessage.setId(id);
        }

        iMessage.setChatMsgId(message.getChatMsgId());
        // This status overwrites any status the subclass set in createIMessage.
        iMessage.setMessageStatus(getMessageStatus(message));
        boolean isVisitorMsg = message.getDirection() == 1;
        // Visitor messages take their send time and received ones their receive time. A time of 0
        // or less is replaced with the current clock below.
        iMessage.setCreateTime(isVisitorMsg ? message.getSendTime() : message.getReceivedTime());
        iMessage.setOperatorId(message.getOperatorId());
        if (iMessage.getCreateTime() <= 0) {
            iMessage.setCreateTime(System.currentTimeMillis());
        }
        return iMessage;
    }

    /**
     * 把DB消息的发送/接收状态转换成IMessage消息状态
     */
    protected int getMessageStatus(Message message) {
        if (message == null) {
            throw new IllegalArgumentException("message is null.");
        }

        int messageStatus = 0;
        boolean isVisitorMessage = message.getDirection() == 1;
        // Example: a visitor message with sent status 6 maps to 6, one with sent status 2 falls to
        // the default 4, and a received message with received status 9 maps to 0.
        if (isVisitorMessage) {
            //发送状态
            switch (message.getSentStatus()) {
                case 5:
                    messageStatus = 5;
                    break;
                case 6:
                    messageStatus = 6;
                    break;
                case 7:
                    messageStatus = 7;
                    break;
                default:
                    messageStatus = 4;
            }
        } else {
            //接收状态
            switch (message.getReceivedStatus()) {
                case 1:
                    messageStatus = 1;
                    break;
                case 2:
                    messageStatus = 2;
                    break;
                case 3:
                    messageStatus = 3;
                    break;
                default:
                    messageStatus = 0;
            }
        }

        return messageStatus;
    }
}
