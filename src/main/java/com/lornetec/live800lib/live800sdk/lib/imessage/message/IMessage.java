/*
 * Base state for every chat row: a numeric id, a chat message id, creation time, status, operator
 * id and item type. Subclasses fix the type through the constructor, but setItemType can still
 * change it later.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

/**
 * One row of the chat list. The item type is the key under which IConfig.createConfig registers
 * the row's layout and holder.
 */
public abstract class IMessage {
    /**
     * -1 marks a row with no id yet.
     */
    private long id = -1;
    private String chatMsgId;
    private long createTime;
    private int messageStatus;
    /**
     * Boxed so that a missing operator can be held as null.
     */
    private Long operatorId;
    private int itemType;

    public IMessage(int itemType) {
        this.itemType = itemType;
    }

    public long getId() {
        return id;
    }

    public void setId(Long id) {
        // Null maps to -1, so setId(null) makes getId() return -1, the same as a row whose id was
        // never set.
        this.id = id == null ? -1 : id;
    }

    public String getChatMsgId() {
        return chatMsgId;
    }

    public void setChatMsgId(String chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Always false at this level; a subclass can override it to return true.
     */
    public boolean isForceDisplayTimestamp() {
        return false;
    }
}
