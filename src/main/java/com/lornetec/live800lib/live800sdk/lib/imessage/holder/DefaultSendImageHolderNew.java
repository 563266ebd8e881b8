/*
 * Binds a sent image message. It sizes the image view from the message's width and height, then
 * sizes the bubble and content containers to that image plus fixed padding. It loads the image
 * through IConfig, shows the visitor avatar, maps send status to progress and retry visibility,
 * and shows a timestamp by comparing with the previous message. initThemeColor tints the bubble
 * last. It reads the mBubbleView field that bind assigns, so it only works after that assignment.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.ImageMessageClickListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundImageView;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources.DrawableIds;
import com.lornetec.live800sdk.SdkResources.ViewIds;

import java.util.List;

public class DefaultSendImageHolderNew extends IHolder<DefaultImageMessage1> {
    /**
     * Shared between bind and initThemeColor; each bind overwrites it with the current row's
     * bubble.
     */
    private ViewGroup mBubbleView;

    @Override
    public void bind(BaseViewHolder helper, final DefaultImageMessage1 defaultImageMessage, final IConfig iConfig, final List<IMessage> mListDatas) {
        helper.convertView.getContext();
        final RoundImageView roundImageView = helper.getView(ViewIds.iv_image);
        mBubbleView = helper.getView(ViewIds.rl_image_bubble);
        // The image view's layout params are read after this call, so the container sizes below
        // follow whatever size it set.
        adjustImageViewBounds(roundImageView, defaultImageMessage.getWidth(), defaultImageMessage.getHeight());
        ViewGroup.LayoutParams params = roundImageView.getLayoutParams();

        ViewGroup.LayoutParams paramsBubble = mBubbleView.getLayoutParams();
        // 加上内边距的范围
        paramsBubble.width = params.width + SizeUtils.dp2px(mBubbleView.getContext(), 8);
        paramsBubble.height = params.height + SizeUtils.dp2px(mBubbleView.getContext(), 10);
        mBubbleView.setLayoutParams(paramsBubble);
        RelativeLayout contentView = helper.getView(ViewIds.rl_image_content);

        ViewGroup.LayoutParams params1 = contentView.getLayoutParams();
        // The content container gets the same extra size, so its click area matches the bubble.
        params1.width = params.width + SizeUtils.dp2px(contentView.getContext(), 8);
        params1.height = params.height + SizeUtils.dp2px(contentView.getContext(), 10);
        contentView.setLayoutParams(params1);
        iConfig.loadDisplayFile(roundImageView, defaultImageMessage.getPath(), DrawableIds.ic_image_placeholder);
        ImageView ivAvatar = helper.getView(ViewIds.iv_avatar);
        LiveSession.getConfig().getAvatarLoader().showVisitorAvatar(ivAvatar, DrawableIds.ic_default_visitor_avatar);
        // Taps on the image go to IConfig. Taps elsewhere in the content container go to the
        // message's own listener, if it has one.
        roundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imagePath = defaultImageMessage.getPath();
                iConfig.onImageMessageClick(imagePath);
            }
        });

        //发送消息的几种状态显示不同
        int messageStatus = defaultImageMessage.getMessageStatus();
        // Status 5 shows progress only and 7 shows retry only; 4 and 6 hide both. Other codes keep
        // the recycled row's previous visibility.
        if (messageStatus == 4) {
            helper.setVisible(ViewIds.pb_progress, false).setVisible(ViewIds.iv_retry, false);
        }
        if (messageStatus == 5) {
            helper.setVisible(ViewIds.pb_progress, true)
                    .setVisible(ViewIds.iv_retry, false);
        } else if (messageStatus == 7) {
            helper.setVisible(ViewIds.pb_progress, false)
                    .setVisible(ViewIds.iv_retry, true);
        } else if (messageStatus == 6) {
            helper.setVisible(ViewIds.pb_progress, false)
                    .setVisible(ViewIds.iv_retry, false);
        }
        helper.setOnClickListener(ViewIds.rl_image_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageMessageClickListener imageMessageClickListener = defaultImageMessage.getImageMessageClickListener();
                if (imageMessageClickListener != null) {
                    imageMessageClickListener.onImageMessageClick(defaultImageMessage.getPath());
                }
            }
        });
        // 重新发送
        helper.setOnClickListener(ViewIds.iv_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is removed from the list before the resend. The resend call still
                // receives the same object along with its id and path.
                mListDatas.remove(defaultImageMessage);
                iConfig.reSendImageMessage(defaultImageMessage.getId(), defaultImageMessage.getPath(), defaultImageMessage);
            }
        });

        int position = helper.getPosition();
        MessageTimeView messageTimeView = helper.getView(ViewIds.message_time_view);
        // Same rule as for received messages: first row, a gap over 60,000 ms from the previous
        // message, or a forced timestamp.
        if (position == 0 || (defaultImageMessage.getCreateTime() - mListDatas.get(position - 1).getCreateTime()) > (60 * 1000)
                || defaultImageMessage.isForceDisplayTimestamp()) {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultImageMessage.getCreateTime()));
        } else {
            messageTimeView.setVisibility(View.GONE);
        }
        View rlContainer = helper.getView(ViewIds.rl_root);
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });
        // This runs last because it tints the background of the mBubbleView assigned at the start
        // of bind.
        initThemeColor(helper);
    }

    private void initThemeColor(BaseViewHolder helper) {
        // The overlay gets the sent-bubble drawable from ChatBubbleStyle. The bubble background is
        // always tinted with the sent-bubble theme colour, and mutate() keeps that tint from being
        // shared through the resource's constant state.
        ImageView imageView = helper.getView(ViewIds.iv_image_overlay);
        imageView.setBackground(ChatBubbleStyle.getSentBubbleDrawable());
        Drawable background = mBubbleView.getBackground();
        background = DrawableCompatUtil.tintColor(background, LiveSession.getConfig().getThemeConfig().getLIVSentBubbleBackgroundColor()).mutate();
        mBubbleView.setBackground(background);
    }
}
