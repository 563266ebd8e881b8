/*
 * A plain-text robot answer; the text is fixed at construction and read back with getContent.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

public class LIVRobotTextMessage extends LIVRobotAnswer {
    private String content;

    public LIVRobotTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
