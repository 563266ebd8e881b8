/*
 * Binds a received message that shows one large image above its text into a chat row. It sizes the
 * image and both bubbles from the screen width, loads the image and the robot avatar, and wires
 * clicks to the IConfig callbacks. The same base width also sets the related-issues row width. The
 * evaluation, related-issues, timestamp and turn-to-operator views are each shown or hidden for
 * every message, so a reused row never keeps another message's state. The timestamp check reads
 * the entry of dataList just before the holder's position, so that list must follow the adapter's
 * order.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RelatedIssuesView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.TurnToManView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;
import java.util.List;

public class DefaultReceiveTextAndImageHolderNew extends IHolder<DefaultImageAndTextMessage1> {

    /**
     * 子类实现该方法以达到多样化布局的目的
     *
     * @param holder   拿到是ViewHolder对象
     * @param defaultImageAndTextMessage1  拿到是消息对象
     */
    @Override
    public void bind(final BaseViewHolder holder, final DefaultImageAndTextMessage1 defaultImageAndTextMessage1, final IConfig iConfig, List<IMessage> dataList) {
        //初始化imageview
        holder.convertView.getContext();

        ImageView imageView = holder.getView(SdkResources.ViewIds.iv_image);
        int screenWidth = DisplayUtils.getScreenWidth();
        // The base width is 60 percent of the screen width, cut to an int. A 1080 px screen gives
        // 648.0, so the base width is 648.
        double parentWidth = screenWidth / 100.0 * 60.0;
        int width = (int) parentWidth;

        // The image is 24 dp wider than the base width, but its height is 9/16 of the base width
        // alone. With a base of 648 and 3 px per dp, the width is 648 + 72 = 720 and the height is
        // 648 / 16 * 9 = 364.5, cut to 364.
        int proportionImgWidth = width + SizeUtils.dp2px(imageView.getContext(), 24);
        int proportionImgHeight = (int) (width / 16.0 * 9);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = proportionImgHeight;
        layoutParams.width = proportionImgWidth;
        imageView.setLayoutParams(layoutParams);

        //泡泡宽度与图片宽度一致
        View bubbleView = holder.getView(SdkResources.ViewIds.image_bubble_layout);
        // Both bubbles take the image's final width so the image and text line up; only the width
        // is copied, not the height.
        ViewGroup.LayoutParams bubbleLayoutParams = bubbleView.getLayoutParams();
        bubbleLayoutParams.width = layoutParams.width;
        bubbleView.setLayoutParams(bubbleLayoutParams);
        View bubbleView2 = holder.getView(SdkResources.ViewIds.content_bubble_layout);
        ViewGroup.LayoutParams bubbleLayoutParams2 = bubbleView2.getLayoutParams();
        bubbleLayoutParams2.width = layoutParams.width;
        bubbleView2.setLayoutParams(bubbleLayoutParams2);

        //消息
        holder.setText(SdkResources.ViewIds.tv_content, defaultImageAndTextMessage1.getContent());

        //根据发送状态显示隐藏图片
        int status = defaultImageAndTextMessage1.getMessageStatus();
        // Each listed status sets both the progress bar and the status icon. Case 1 shows only the
        // progress bar, case 3 shows only the status icon, and case 2 shows neither. Any other
        // value leaves both as the reused view had them.
        switch (status) {
            case 1:
                holder.setVisible(SdkResources.ViewIds.pb_sending, true).setVisible(SdkResources.ViewIds.iv_send_status, false);
                break;
            case 2:
                holder.setVisible(SdkResources.ViewIds.pb_sending, false).setVisible(SdkResources.ViewIds.iv_send_status, false);
                break;
            case 3:
                holder.setVisible(SdkResources.ViewIds.pb_sending, false).setVisible(SdkResources.ViewIds.iv_send_status, true);
                break;
            default:
        }

        ImageView headImageView = holder.getView(SdkResources.ViewIds.iv_avatar);
        // The placeholder drawable is handed to the loader along with the path. The avatar always
        // uses the default robot image, not anything from the message.
        iConfig.loadDisplayFile(imageView, defaultImageAndTextMessage1.getPath(), SdkResources.DrawableIds.image_placeholder);
        LiveSession.getConfig().getAvatarLoader().showRobotAvatar(headImageView, SdkResources.DrawableIds.robot_avatar_default);

        // Clicking the image passes the message's tag URL, with its text content as the title. The
        // listener captures this message and replaces any listener from an earlier bind.
        holder.getView(SdkResources.ViewIds.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickUrl(defaultImageAndTextMessage1.getTagUrl(), defaultImageAndTextMessage1.getContent());
            }
        });

        boolean isEvaluation = defaultImageAndTextMessage1.isEvaluation();
        EvaluationView evaluationView = holder.getView(SdkResources.ViewIds.evaluation_view);
        //控制评价view状态
        evaluationView.setViewStatus(defaultImageAndTextMessage1.getEvaluationCode());
        // The status code, id and message are set on every bind, even when the view is hidden
        // below.
        evaluationView.setMessageId(defaultImageAndTextMessage1.getId());
        evaluationView.setIMessage(defaultImageAndTextMessage1);
        //控制评价组件的显示与隐藏
        if (isEvaluation) {
            evaluationView.setVisibility(View.VISIBLE);
        } else {
            evaluationView.setVisibility(View.GONE);
        }
        // The listener comes from the message; when the message has none, the view keeps whatever
        // listener it had before.
        if (defaultImageAndTextMessage1.getEvaluationListener() != null)
            evaluationView.setEvaluationListener(defaultImageAndTextMessage1.getEvaluationListener());

        ArrayList<String> itemList = defaultImageAndTextMessage1.getRelatedIssuesData();
        final RelatedIssuesView relatedIssuesView = holder.getView(SdkResources.ViewIds.related_issues_view);
        // A null list hides the related issues, but an empty non-null list still shows the view.
        if (itemList == null) {
            relatedIssuesView.setVisibility(View.GONE);
        } else {
            relatedIssuesView.setVisibility(View.VISIBLE);
            // The row width is the base width minus 20 dp, for example 648 - 60 = 588 at 3 px per
            // dp.
            relatedIssuesView.initRelatedIssuesAdapter(itemList,
                    new RelatedIssuesListener() {
                        @Override
                        public void onClickItem(String content) {
                            iConfig.onRelatedIssuesListenerClickItem(content);
                        }
                    }, defaultImageAndTextMessage1.getRelatedQuestionTips(), width - SizeUtils.dp2px(relatedIssuesView.getContext(), 20));
        }

        //控制事件组件的显示与隐藏
        int position = holder.getPosition();
        MessageTimeView messageTimeView = holder.getView(SdkResources.ViewIds.message_time_view);

        // The first row always shows its time. A later row shows it only when its creation time is
        // more than 60000 past the previous message's, or when the message forces it. For example,
        // a gap of 90000 shows the time, while a gap of 30000 or a negative gap hides it unless
        // forced.
        if (position != 0) {
            IMessage lastMessage = dataList.get(position - 1);
            //有的话需要将它与前一条消息比较，比较他们的发送时间
            long lastTime = lastMessage.getCreateTime();
            long currentTime = defaultImageAndTextMessage1.getCreateTime();

            int during = 1 * 60 * 1000;
            //进行判断
            if (currentTime - lastTime > during || defaultImageAndTextMessage1.isForceDisplayTimestamp()) {
                messageTimeView.setVisibility(View.VISIBLE);
                messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultImageAndTextMessage1.getCreateTime()));
            } else {
                messageTimeView.setVisibility(View.GONE);
            }
        } else {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultImageAndTextMessage1.getCreateTime()));
        }

        String atoTips = defaultImageAndTextMessage1.getToOperatorTips();
        TurnToManView turnToManView = holder.getView(SdkResources.ViewIds.turn_to_man_view);
        // Null and empty tips both hide the turn-to-operator view. Its click listener is still set
        // in both cases and sends the message's routing info.
        if (!TextUtils.isEmpty(atoTips)) {
            turnToManView.setVisibility(View.VISIBLE);
            turnToManView.setText(atoTips);
        } else {
            turnToManView.setVisibility(View.GONE);
        }
        turnToManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onTurnToManListener(defaultImageAndTextMessage1.getRoutingInfo());
            }
        });

        holder.getView(SdkResources.ViewIds.blank_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });
    }
}
