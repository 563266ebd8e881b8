/*
 * Common base of robot answers: the answer and chat detail ids, whether a rating is asked for,
 * related questions with their tip, a tip for moving to an operator, and routing info, all
 * read-only.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

import java.util.ArrayList;

/**
 * Fields that every robot answer carries, as the robot server sends them.
 */
public abstract class LIVRobotAnswer extends LIVMessageContent {
    /**
     * These two ids match the fields that LIVRobotEvaluateMessage sets to rate an answer.
     */
    private String answerId;
    private String robotChatDetailId;
    /**
     * A string flag, not a boolean; its values are whatever the robot server sends.
     */
    private String needEvaluate;
    private String other;
    private String relatedQuestionTips;
    private ArrayList<String> relatedQuestions;
    private String toOperatorTips;
    private RoutingInfo routingInfoBean;

    public String getAnswerId() {
        return answerId;
    }

    public String getRobotChatDetailId() {
        return robotChatDetailId;
    }

    public String getNeedEvaluate() {
        return needEvaluate;
    }

    public String getOther() {
        return other;
    }

    public String getRelatedQuestionTips() {
        return relatedQuestionTips;
    }

    public ArrayList<String> getRelatedQuestions() {
        return relatedQuestions;
    }

    public String getToOperatorTips() {
        return toOperatorTips;
    }

    public RoutingInfo getRoutingInfoBean() {
        return routingInfoBean;
    }
}
