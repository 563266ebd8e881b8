/*
 * A text row for an answer: styled content fixed at construction, a chat flag that starts true,
 * and a list of product entries. The list is created empty with the message and has no setter, so
 * callers fill it by adding to the list the getter returns.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import android.text.SpannableString;

import java.util.ArrayList;

public class DefaultTextMessage1 extends AnswerMessage {
    private final SpannableString messageContent;
    /**
     * Defaults to true, so a row is treated as a chat row unless setChat(false) is called.
     */
    private boolean chat = true;
    /**
     * Final and never null; it is replaced only by adding to or clearing the returned list.
     */
    private final ArrayList<LinkSynchronizationBean> linkSynchronizationList = new ArrayList<>();

    public DefaultTextMessage1(SpannableString messageContent, int itemType) {
        super(itemType);
        this.messageContent = messageContent;
    }

    public SpannableString getMessageContent() {
        return messageContent;
    }

    /**
     * True for a human operator's text, false for the robot's; decides which avatar is shown.
     */
    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public ArrayList<LinkSynchronizationBean> getLinkSynchronizationList() {
        return linkSynchronizationList;
    }

    /**
     * An immutable product entry of five strings, each stored exactly as passed to the
     * constructor.
     */
    public static class LinkSynchronizationBean {
        private final String name;
        private final String price;
        private final String picUrl;
        private final String material;
        private final String pic;

        public LinkSynchronizationBean(String name, String price, String picUrl, String material, String pic) {
            this.name = name;
            this.price = price;
            this.picUrl = picUrl;
            this.material = material;
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getMaterial() {
            return material;
        }

        public String getPic() {
            return pic;
        }
    }
}
