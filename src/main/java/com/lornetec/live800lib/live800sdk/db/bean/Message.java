/*
 * Data holder for one stored chat message. It keeps the content both as JSON text with its type
 * name and as a parsed object, along with the message's direction, status, time and operator
 * fields.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * A stored chat message. direction 1 is visitor to operator (sentStatus 4..7 apply), 0 the other way
 * (receivedStatus 0..3). content is the JSON of messageContent, contentType its simple class name.
 */
public class Message {
    /**
     * A Long, null until the row has been given an id.
     */
    private Long id;
    /**
     * Refers to the id of the owning Conversation.
     */
    private Long conversationId;
    private String chatMsgId;
    /**
     * Picks which of the two status fields below applies.
     */
    private int direction;
    private int sentStatus;
    private int receivedStatus;
    /**
     * Both times are 0 until set. The class does not say what unit they use.
     */
    private long sendTime;
    private long receivedTime;
    /**
     * A Long, so null can mean no operator is tied to the message.
     */
    private Long operatorId;
    /**
     * content and contentType are kept as separate fields and are not derived from messageContent.
     */
    private String contentType;
    private String content;
    /**
     * 0 until set.
     */
    private int robotEvaluationCode;
    /**
     * Parsed content. Setting it does not update content or contentType, so callers must keep the
     * three in step themselves.
     */
    private LIVMessageContent messageContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public String getChatMsgId() {
        return chatMsgId;
    }

    public void setChatMsgId(String chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public int getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(int receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRobotEvaluationCode() {
        return robotEvaluationCode;
    }

    public void setRobotEvaluationCode(int robotEvaluationCode) {
        this.robotEvaluationCode = robotEvaluationCode;
    }

    public LIVMessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(LIVMessageContent messageContent) {
        this.messageContent = messageContent;
    }
}
