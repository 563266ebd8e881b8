/*
 * Turns a stored robot image-and-text message, which must be a received one, into a single-article
 * or a multi-article item, depending on how many news entries it holds. Both branches copy the
 * same robot extras: routing info, evaluation flag, related questions, hand-over tips, evaluation
 * code and related-question tips. MessageConverter.convert then adds the common fields, which
 * overwrites the message status set in either branch.
 */
package com.lornetec.live800lib.sdk.convert;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.data.ImageAndTextBean;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultMoreImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人图文消息
 *
 */
class RobotTextAndImageMessageConverter extends MessageConverter {


    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        if (!(liveMessageContent instanceof LIVRobotTextAndImageMessage)) {
            throw new IllegalArgumentException("message content should be LIVRobotTextAndImageMessage.");
        }
        LIVRobotTextAndImageMessage liveRobotTextAndImageMessage = (LIVRobotTextAndImageMessage) liveMessageContent;

        boolean isVisitorMsg = message.getDirection() == 1;
        // Messages sent by the visitor (direction 1) throw; only received robot replies are
        // handled here.
        if (isVisitorMsg) {
            throw new RuntimeException("RobotTextAndImageMessage just support DIRECTION_VISITOR_TO_OPERATOR.");
        }

        List<LIVRobotTextAndImageMessage.NewsBean> newsBeans = liveRobotTextAndImageMessage.getNews();
        // Null or empty news returns null, so convert skips the common fields and the caller gets
        // no item.
        if (newsBeans == null || newsBeans.size() == 0) {
            return null;
        }
        if (newsBeans.size() == 1) {
            // A single entry gives a DefaultImageAndTextMessage1 built from that entry's url,
            // picture url and title; the same url is also set as the tag url below.
            DefaultImageAndTextMessage1 imageAndTextMessage = new DefaultImageAndTextMessage1(DefaultConfig.ITEM_RECEIVE_TEXT_IMAGE_NEW, newsBeans.get(0).getUrl(), newsBeans.get(0).getPicUrl(), newsBeans.get(0).getTitle());
            // This status is replaced by fillCommonFields once convert continues.
            imageAndTextMessage.setMessageStatus(2);
            RoutingInfo routingInfoBean = liveRobotTextAndImageMessage.getRoutingInfoBean();
            if (routingInfoBean != null) {
                imageAndTextMessage.setRoutingInfo(routingInfoBean);
            }
            String needEvaluate = liveRobotTextAndImageMessage.getNeedEvaluate();
            // Only the exact string "1" turns evaluation on; null or any other value leaves it
            // off.
            if ("1".equals(needEvaluate)) {
                imageAndTextMessage.setEvaluation(true);
            }
            ArrayList<String> relatedQuestions = liveRobotTextAndImageMessage.getRelatedQuestions();
            // An empty list is not passed on, the same as null.
            if (relatedQuestions != null && relatedQuestions.size() > 0) {
                imageAndTextMessage.setRelatedIssuesData(relatedQuestions);
            }
            String toOperatorTips = liveRobotTextAndImageMessage.getToOperatorTips();

            // Null or empty tips are skipped.
            if (!TextUtils.isEmpty(toOperatorTips)) {
                imageAndTextMessage.setToOperatorTips(toOperatorTips);
            }
            imageAndTextMessage.setTagUrl(newsBeans.get(0).getUrl());
            imageAndTextMessage.setEvaluationCode(message.getRobotEvaluationCode());
            imageAndTextMessage.setRelatedQuestionTips(liveRobotTextAndImageMessage.getRelatedQuestionTips());
            return imageAndTextMessage;
        } else {
            // With n entries, the first becomes the main article and entries 1 to n-1 become the
            // sub-list, so 3 entries give a list of 2 beans.
            int itemType = DefaultConfig.ITEM_RECEIVE_TEXT_MORE_IMAGE_NEW;
            ArrayList<ImageAndTextBean> dataBeans = new ArrayList<>();
            for (int i = 1; i < newsBeans.size(); i++) {
                LIVRobotTextAndImageMessage.NewsBean newsBean = newsBeans.get(i);
                // ImageAndTextBean takes the picture url first and then the link, the reverse of
                // the main article's constructor order.
                ImageAndTextBean imageAndTextData = new ImageAndTextBean(newsBean.getPicUrl(), newsBean.getUrl(), newsBean.getTitle());
                dataBeans.add(imageAndTextData);
            }
            DefaultMoreImageAndTextMessage1 moreImageAndTextMessage = new DefaultMoreImageAndTextMessage1(itemType, newsBeans.get(0).getUrl(), newsBeans.get(0).getPicUrl(), newsBeans.get(0).getTitle(), dataBeans);
            // This branch sets status 1 where the single-entry branch sets 2; either value is
            // overwritten by fillCommonFields.
            moreImageAndTextMessage.setMessageStatus(1);
            String needEvaluate = liveRobotTextAndImageMessage.getNeedEvaluate();
            RoutingInfo routingInfoBean = liveRobotTextAndImageMessage.getRoutingInfoBean();
            if (routingInfoBean != null) {
                moreImageAndTextMessage.setRoutingInfo(routingInfoBean);
            }
            if ("1".equals(needEvaluate)) {
                moreImageAndTextMessage.setEvaluation(true);
            }
            ArrayList<String> relatedQuestions = liveRobotTextAndImageMessage.getRelatedQuestions();
            if (relatedQuestions != null && relatedQuestions.size() > 0) {
                moreImageAndTextMessage.setRelatedIssuesData(relatedQuestions);
            }
            String toOperatorTips = liveRobotTextAndImageMessage.getToOperatorTips();
            if (!TextUtils.isEmpty(toOperatorTips)) {
                moreImageAndTextMessage.setToOperatorTips(toOperatorTips);
            }

            // The evaluation code comes from the database Message, not from the content.
            moreImageAndTextMessage.setEvaluationCode(message.getRobotEvaluationCode());
            moreImageAndTextMessage.setRelatedQuestionTips(liveRobotTextAndImageMessage.getRelatedQuestionTips());
            return moreImageAndTextMessage;
        }
    }
}
