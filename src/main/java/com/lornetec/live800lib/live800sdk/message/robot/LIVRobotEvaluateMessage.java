/*
 * Content sent to rate one robot answer, which it names by answer id and chat detail id, with the
 * verdict and an extra field; every field is write-only.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * The visitor's rating of a robot answer: value "0" solved, "1" unsolved.
 */
public class LIVRobotEvaluateMessage extends LIVMessageContent {
    private String robotChatDetailId;
    private String answerId;
    /**
     * A string, "0" or "1", not a boolean.
     */
    private String value;
    private String other;

    public void setRobotChatDetailId(String robotChatDetailId) {
        this.robotChatDetailId = robotChatDetailId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
