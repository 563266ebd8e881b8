/*
 * Turns a stored robot text message into a DefaultTextMessage1 whose text is passed through
 * EmojiManager.toEmojiSpannable. Visitor-sent messages only get a send layout chosen by window
 * mode. Received ones always use ITEM_RECEIVE_TEXT_NEW and carry the robot extras: evaluation
 * flag, related questions, hand-over tips and evaluation code. Routing info, the chat flag and
 * related-question tips are set for both directions.
 */
package com.lornetec.live800lib.sdk.convert;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.manager.EmojiManager;

import java.util.ArrayList;

/**
 * 机器人文本消息
 *
 */
class RobotTextMessageConverter extends MessageConverter {


    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        if (!(liveMessageContent instanceof LIVRobotTextMessage)) {
            throw new IllegalArgumentException("message content should be LIVRobotTextMessage.");
        }

        LIVRobotTextMessage liveRobotTextMessage = (LIVRobotTextMessage) liveMessageContent;
        EmojiManager emojiManager = EmojiManager.getInstance();

        boolean isVisitorMsg = message.getDirection() == 1;
        boolean isChatWindowMode = LiveSession.getConfig().isChatWindowMode();
        
        DefaultTextMessage1 robotMessage;

        if (isVisitorMsg) {
            int itemType = isChatWindowMode ? DefaultConfig.ITEM_SEND_TEXT_NEW_2 : DefaultConfig.ITEM_SEND_TEXT_NEW;
            robotMessage = new DefaultTextMessage1(emojiManager.toEmojiSpannable(liveRobotTextMessage.getContent()), itemType);
        } else {
            // Received robot text ignores chat-window mode and takes the same layout in both
            // modes.
            int itemType = DefaultConfig.ITEM_RECEIVE_TEXT_NEW;
            robotMessage = new DefaultTextMessage1(emojiManager.toEmojiSpannable(liveRobotTextMessage.getContent()), itemType);
            String needEvaluate = liveRobotTextMessage.getNeedEvaluate();
            // Evaluation is enabled only for the exact string "1".
            if ("1".equals(needEvaluate)) {
                robotMessage.setEvaluation(true);
            }
            ArrayList<String> relatedQuestions = liveRobotTextMessage.getRelatedQuestions();
            // Null or empty related-question lists are not set.
            if (relatedQuestions != null && relatedQuestions.size() > 0) {
                robotMessage.setRelatedIssuesData(relatedQuestions);
            }
            String toOperatorTips = liveRobotTextMessage.getToOperatorTips();
            if (!TextUtils.isEmpty(toOperatorTips)) {
                robotMessage.setToOperatorTips(toOperatorTips);
            }
            // The evaluation code is read from the database Message, not from the content.
            robotMessage.setEvaluationCode(message.getRobotEvaluationCode());

        }
        RoutingInfo routingInfoBean = liveRobotTextMessage.getRoutingInfoBean();

        if (routingInfoBean != null) {
            robotMessage.setRoutingInfo(routingInfoBean);
        }

        // Every robot text item is marked as not a chat item in either direction, whereas
        // TextMessageConverter derives this flag from isRobotMsg, and only in chat-window mode.
        robotMessage.setChat(false);
        robotMessage.setRelatedQuestionTips(liveRobotTextMessage.getRelatedQuestionTips());

        return robotMessage;
    }
}
