/*
 * Turns a stored chat text message into a DefaultTextMessage1. The layout comes from direction and
 * chat-window mode. The text goes through EmojiManager.toEmojiSpannable at the configured font
 * size. Any linked product entries are copied into the item's link list.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.manager.EmojiManager;

import java.util.ArrayList;

/**
 * 文本消息转换
 *
 */
class TextMessageConverter extends MessageConverter {

    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        if (!(liveMessageContent instanceof LIVChatTextMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatTextMessage.");
        }

        LIVChatTextMessage liveChatTextMessage = (LIVChatTextMessage) liveMessageContent;

        boolean isVisitorMsg = message.getDirection() == 1;
        EmojiManager emojiManager = EmojiManager.getInstance();
        int itemType;
        boolean isChatWindowMode = LiveSession.getConfig().isChatWindowMode();
        // There are four layouts; for example, a received message outside chat-window mode gets
        // ITEM_RECEIVE_TEXT_NEW.
        if (isVisitorMsg) {
            itemType = isChatWindowMode ? DefaultConfig.ITEM_SEND_TEXT_NEW_2 : DefaultConfig.ITEM_SEND_TEXT_NEW;
        } else {
            itemType = isChatWindowMode ? DefaultConfig.ITEM_RECEIVE_TEXT_NEW_2 : DefaultConfig.ITEM_RECEIVE_TEXT_NEW;
        }
        DefaultTextMessage1 textMessage = new DefaultTextMessage1(emojiManager.toEmojiSpannable(liveChatTextMessage.getContent(), LiveSession.getConfig().getChatUIConfig().getTextMsgFontSize()), itemType);

        // The chat flag is set only in chat-window mode, as the inverse of isRobotMsg; outside
        // that mode the item keeps the value it had after construction.
        if (LiveSession.getConfig().isChatWindowMode()) {
            textMessage.setChat(!liveChatTextMessage.isRobotMsg());
        }
        ArrayList<LIVChatTextMessage.LinkSynchronizationBean> list = liveChatTextMessage.getList();
        // Entries are appended to the list the item already holds, so that list must exist after
        // construction.
        ArrayList<DefaultTextMessage1.LinkSynchronizationBean> list_child = textMessage.getLinkSynchronizationList();
        // A null source list leaves the item's list as constructed. Each source entry becomes one
        // new bean with its name, price, picture url, material and picture.
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                LIVChatTextMessage.LinkSynchronizationBean l_st = list.get(i);
                list_child.add(new DefaultTextMessage1.LinkSynchronizationBean(l_st.getName(), l_st.getPrice(), l_st.getPicUrl(), l_st.getMaterial(), l_st.getPic()));
            }
        }
        return textMessage;
    }
}
