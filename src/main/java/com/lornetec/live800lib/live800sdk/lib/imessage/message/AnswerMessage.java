/*
 * Plain per-row state for answer rows: a rating flag and an int code, a list of related question
 * strings, two tip texts, routing info and a rating listener. No method reads another field or has
 * any logic, so each value holds exactly what its setter was last given, and is false, 0 or null
 * before that. Subclasses pass their item type straight up to IMessage unchanged.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

import java.util.ArrayList;

/**
 * Fields shared by the rows that can carry a robot answer's extras: the resolved/unresolved
 * rating, related questions, the turn-to-operator tip and its routing.
 */
abstract class AnswerMessage extends IMessage {
    /**
     * Starts false until setEvaluation is called.
     */
    private boolean evaluation;
    /**
     * Starts at 0; this class gives the number no meaning of its own.
     */
    private int evaluationCode;
    /**
     * Null until set; the setter stores the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private ArrayList<String> relatedIssuesData;
    private String relatedQuestionTips;
    private String toOperatorTips;
    private RoutingInfo routingInfo;
    private EvaluationListener evaluationListener;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    AnswerMessage(int itemType) {
        super(itemType);
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public void setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
    }

    public int getEvaluationCode() {
        return evaluationCode;
    }

    public void setEvaluationCode(int evaluationCode) {
        this.evaluationCode = evaluationCode;
    }

    public ArrayList<String> getRelatedIssuesData() {
        return relatedIssuesData;
    }

    public void setRelatedIssuesData(ArrayList<String> relatedIssuesData) {
        this.relatedIssuesData = relatedIssuesData;
    }

    public String getRelatedQuestionTips() {
        return relatedQuestionTips;
    }

    public void setRelatedQuestionTips(String relatedQuestionTips) {
        this.relatedQuestionTips = relatedQuestionTips;
    }

    public String getToOperatorTips() {
        return toOperatorTips;
    }

    public void setToOperatorTips(String toOperatorTips) {
        this.toOperatorTips = toOperatorTips;
    }

    public RoutingInfo getRoutingInfo() {
        return routingInfo;
    }

    public void setRoutingInfo(RoutingInfo routingInfo) {
        this.routingInfo = routingInfo;
    }

    public EvaluationListener getEvaluationListener() {
        return evaluationListener;
    }
}
