/*
 * Renders one sent video message into a chat row. It fixes the thumbnail at 167×125 dp and makes
 * both the bubble and the root container 8 dp wider and 10 dp taller. It loads the thumbnail and
 * avatar, toggles the sending and resend indicators by status, and applies the same one-minute
 * timestamp rule as the text holder. Taps on the thumbnail, resend button and blank area are
 * passed on to IConfig. The bubble view is stored in a field during bind and read by
 * initThemeColor, so that call must stay after the assignment.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundImageView;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class DefaultSendVideoHolderNew extends IHolder<DefaultVideoMessage1> {

    /**
     * Shared between bind and initThemeColor. It holds the bubble of whichever message this holder
     * bound last.
     */
    private ViewGroup mBubbleView;

    @Override
    public void bind(BaseViewHolder baseViewHolder, final DefaultVideoMessage1 defaultVideoMessage, final IConfig config, final List<IMessage> messageList) {
        baseViewHolder.convertView.getContext();
        final RoundImageView videoThumbnailRiv = baseViewHolder.getView(SdkResources.ViewIds.video_thumbnail_riv);

        ViewGroup.LayoutParams videoThumbnailRivLayoutParams = videoThumbnailRiv.getLayoutParams();
        // Thumbnail size is fixed regardless of the video's own width and height. Those dimensions
        // are only forwarded on click and resend.
        videoThumbnailRivLayoutParams.height = SizeUtils.dp2px(videoThumbnailRiv.getContext(), 125f);
        videoThumbnailRivLayoutParams.width = SizeUtils.dp2px(videoThumbnailRiv.getContext(), 167f);
        videoThumbnailRiv.setLayoutParams(videoThumbnailRivLayoutParams);

        mBubbleView = baseViewHolder.getView(SdkResources.ViewIds.video_bubble_layout);
        ViewGroup.LayoutParams bubbleLayoutParams = mBubbleView.getLayoutParams();
        // The bubble and the root container both get the same 8 dp horizontal and 10 dp vertical
        // extra space around the thumbnail, so the two stay the same size.
        bubbleLayoutParams.width = videoThumbnailRivLayoutParams.width + SizeUtils.dp2px(mBubbleView.getContext(), 8f);
        bubbleLayoutParams.height = videoThumbnailRivLayoutParams.height + SizeUtils.dp2px(mBubbleView.getContext(), 10f);
        mBubbleView.setLayoutParams(bubbleLayoutParams);

        //视频缩略图最外层相对布局
        RelativeLayout thumbnailRootRl = baseViewHolder.getView(SdkResources.ViewIds.video_root_rl);

        ViewGroup.LayoutParams thumbnailRootRlLayoutParams = thumbnailRootRl.getLayoutParams();
        thumbnailRootRlLayoutParams.width = videoThumbnailRivLayoutParams.width + SizeUtils.dp2px(thumbnailRootRl.getContext(), 8f);
        thumbnailRootRlLayoutParams.height = videoThumbnailRivLayoutParams.height + SizeUtils.dp2px(thumbnailRootRl.getContext(), 10f);
        thumbnailRootRl.setLayoutParams(thumbnailRootRlLayoutParams);

        // Loading goes through the config, with a default thumbnail drawable passed along to the
        // call.
        config.loadDisplayFile(videoThumbnailRiv, defaultVideoMessage.getThumbnailPath(), SdkResources.DrawableIds.default_video_thumbnail);

        final ImageView avatarIv = baseViewHolder.getView(SdkResources.ViewIds.avatar_iv);
        // Unlike the text holder, the avatar is loaded without checking whether the sending avatar
        // is enabled.
        LiveSession.getConfig().getAvatarLoader().showVisitorAvatar(avatarIv, SdkResources.DrawableIds.default_visitor_avatar);

        // This status mapping differs from the text holder: status 4 shows neither view here, only
        // 5 shows the spinner, and 7 shows resend. Other values leave both views unchanged.
        switch (defaultVideoMessage.getMessageStatus()) {
            case 4:
                baseViewHolder.setVisible(SdkResources.ViewIds.sending_pb, false)
                        .setVisible(SdkResources.ViewIds.resend_iv, false);
                break;
            case 5:
                baseViewHolder.setVisible(SdkResources.ViewIds.sending_pb, true)
                        .setVisible(SdkResources.ViewIds.resend_iv, false);
                break;
            case 6:
                baseViewHolder.setVisible(SdkResources.ViewIds.sending_pb, false)
                        .setVisible(SdkResources.ViewIds.resend_iv, false);
                break;
            //显示重发按钮
            case 7:
                baseViewHolder.setVisible(SdkResources.ViewIds.sending_pb, false)
                        .setVisible(SdkResources.ViewIds.resend_iv, true);
                break;
        }

        baseViewHolder.setOnClickListener(SdkResources.ViewIds.video_root_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = defaultVideoMessage.getPath();
                config.onVideoMessageClickListener(path, defaultVideoMessage.getWidth(), defaultVideoMessage.getHeight());
            }
        });

        baseViewHolder.setOnClickListener(SdkResources.ViewIds.resend_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is removed from the shared list before the config is asked to resend
                // it with its path, thumbnail, duration and size.
                messageList.remove(defaultVideoMessage);
                config.reSendVideoMessage(defaultVideoMessage.getId(), defaultVideoMessage.getPath(), defaultVideoMessage.getThumbnailPath(), defaultVideoMessage.getDurationTime(), defaultVideoMessage.getWidth(), defaultVideoMessage.getHeight(), defaultVideoMessage);
            }
        });

        int position = baseViewHolder.getPosition();
        final MessageTimeView timeTv = baseViewHolder.getView(SdkResources.ViewIds.message_time_view);
        // Same rule as the text holder: always shown at position 0, otherwise shown only after a
        // gap of more than 60,000 ms or when forced. Unlike the text holder, no layout spacing
        // depends on the result.
        if (position == 0) {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultVideoMessage.getCreateTime()));
        } else {
            IMessage lastMsg = messageList.get(position - 1);
            long diff = defaultVideoMessage.getCreateTime() - lastMsg.getCreateTime();

            if (diff <= 60000L && !defaultVideoMessage.isForceDisplayTimestamp()) {
                timeTv.setVisibility(View.GONE);
            } else {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultVideoMessage.getCreateTime()));
            }
        }

        //整个条目空白处
        View contentRl = baseViewHolder.getView(SdkResources.ViewIds.root_rl);
        contentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.onClickBlank();
            }
        });

        // Must run after mBubbleView is assigned above, because it tints that view's background.
        initThemeColor(baseViewHolder);
    }
    private void initThemeColor(BaseViewHolder baseViewHolder) {
        //初始化气泡背景色
        ImageView bubbleImageView = baseViewHolder.getView(SdkResources.ViewIds.bubble_iv);
        // The inner image gets the sent-bubble drawable from ChatBubbleStyle, while the outer
        // bubble's existing background is tinted below.
        bubbleImageView.setBackground(ChatBubbleStyle.getSentBubbleDrawable());

        // The tint is applied on every bind, with no check of whether the original bubble image
        // should be kept.
        Drawable bubbleDrawable = DrawableCompatUtil.tintColor(mBubbleView.getBackground(), LiveSession.getConfig().getUIConfig().getLIVSentBubbleBackgroundColor()).mutate();
        mBubbleView.setBackground(bubbleDrawable);
    }
}
