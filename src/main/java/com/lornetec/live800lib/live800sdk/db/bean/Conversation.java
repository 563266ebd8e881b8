/*
 * Data holder for the visitor's conversation, linking an account to a target with the server's
 * chat id. It also holds two flags, one for whether a message has been sent and one for whether an
 * evaluation has been given.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

/**
 * The visitor's conversation: msgId is the server's id of the current chat.
 */
public class Conversation {
    /**
     * A Long, null until the row has been given an id.
     */
    private Long id;
    /**
     * A primitive, 0 until the owning account's id is set.
     */
    private long accountId;
    private String targetId;
    /**
     * Starts as an empty string, not null, until a chat id is set.
     */
    private String msgId = "";
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean hasSendMsg;
    private boolean hasEvaluated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean getHasSendMsg() {
        return hasSendMsg;
    }

    public void setHasSendMsg(boolean hasSendMsg) {
        this.hasSendMsg = hasSendMsg;
    }

    public boolean getHasEvaluated() {
        return hasEvaluated;
    }

    public void setHasEvaluated(boolean hasEvaluated) {
        this.hasEvaluated = hasEvaluated;
    }
}
