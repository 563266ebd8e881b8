/*
 * A system notice row, item type 5, whose only content is styled text that stays null until set.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import android.text.SpannableString;


public class DefaultSystemMessage extends IMessage {
    private SpannableString messageContent;

    public DefaultSystemMessage() {
        super(5); // DefaultConfig.ITEM_SYSTEM
    }

    public SpannableString getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(SpannableString messageContent) {
        this.messageContent = messageContent;
    }
}
