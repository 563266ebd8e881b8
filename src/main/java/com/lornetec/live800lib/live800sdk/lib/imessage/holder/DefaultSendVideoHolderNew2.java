/*
 * Binds a sent video message to a reused chat row. It first decides whether to show a timestamp,
 * then applies sizes, margins, paddings and the bubble background taken from ChatUIConfig. After
 * that it switches the status and resend controls, loads the avatar and thumbnail, and attaches
 * click handlers. Every config value is in dp and is converted with SizeUtils.dp2px. The helpers
 * run in a fixed order inside bind. The bubble colouring at the end reads the background that
 * setBubbleBackground set earlier, and the resend handler changes the message list shared with the
 * caller.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.ChatUIConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundRectImageView;
import com.lornetec.live800lib.sdk.manager.SdkManager;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class DefaultSendVideoHolderNew2 extends IHolder<DefaultVideoMessage1> {
    private ViewGroup mBubbleView;


    /**
     * Sets only the top margin of the time row, to LIVTimeMarginTop converted to pixels.
     */
    private void setTimeViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        LinearLayout mTimeView = holder.getView(SdkResources.ViewIds.time_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTimeView.getLayoutParams();

        int LIVTimeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        layoutParams.topMargin = SizeUtils.dp2px(mTimeView.getContext(), LIVTimeMarginTop);

        mTimeView.setLayoutParams(layoutParams);
    }


    /**
     * Sizes the avatar as a square LIVAvatarWidth dp on each side, with rounded corners and
     * margins from the config. When avatars are off for sent messages it returns at once and
     * leaves the layout params untouched. The values are written into the object returned by
     * getLayoutParams.
     */
    private void setAvatarLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {

        boolean avatarEnableForSending = chatUIConfig.isAvatarEnableForSending();
        if (!avatarEnableForSending) {
            return;
        }

        int LIVScreenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();
        int LIVAvatarWidth = chatUIConfig.getLIVAvatarWidth();
        int LIVAvatarCornerRadius = chatUIConfig.getLIVAvatarCornerRadius();
        int LIVAvatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int LIVAvatarTopAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();

        RoundRectImageView mAvatarView = holder.getView(SdkResources.ViewIds.avatar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAvatarView.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(mAvatarView.getContext(), LIVAvatarWidth);
        layoutParams.height = SizeUtils.dp2px(mAvatarView.getContext(), LIVAvatarWidth);
        mAvatarView.setRoundPx(SizeUtils.dp2px(mAvatarView.getContext(), LIVAvatarCornerRadius));
        layoutParams.rightMargin = SizeUtils.dp2px(mAvatarView.getContext(), LIVScreenAvatarSpacing);
        // A negative LIVAvatarTopAlignMsgBgYOffset gives a negative top margin, which lifts the
        // avatar. setRootViewLayoutParams uses the same offset to set a floor for its own top
        // margin.
        layoutParams.topMargin = SizeUtils.dp2px(mAvatarView.getContext(), LIVAvatarTopAlignMsgBgYOffset);
        layoutParams.leftMargin = SizeUtils.dp2px(mAvatarView.getContext(), LIVAvatarMsgSpacing);
    }


    private void setNameViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {

        TextView mNameView = holder.getView(SdkResources.ViewIds.name_text);
        int LIVTimeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNameView.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(mNameView.getContext(), LIVTimeNameVSpacing);
        layoutParams.rightMargin = SizeUtils.dp2px(mNameView.getContext(), LIVMsgBgImageAngleWidth);

        mNameView.setLayoutParams(layoutParams);
    }


    /**
     * Reserves room on the right for the avatar column and stacks the vertical space above the
     * message body. isDisplayTime and dynamicTimeMarginTop each add to the top margin.
     */
    private void setRootViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig, boolean isDisplayTime,
                                         boolean dynamicTimeMarginTop) {

        RelativeLayout mRootView = holder.getView(SdkResources.ViewIds.root_layout);

        //消息体设置的底部margin
        int LIVMsgBodyMarginBottom = chatUIConfig.getLIVMsgBodyMarginBottom();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        int LIVAvatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int LIVAvatarWidth = chatUIConfig.getLIVAvatarWidth();
        int LIVScreenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();
        int LIVAvatarTopAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        int LIVTimeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int LIVTimeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        // Example with spacing 10, avatar 40 and message spacing 8: the right margin is 58dp with
        // an avatar and 18dp without one. The gap between avatar and message is kept either way.
        if (chatUIConfig.isAvatarEnableForSending()) {
            layoutParams.rightMargin = SizeUtils.dp2px(mRootView.getContext(), LIVScreenAvatarSpacing + LIVAvatarWidth +
                    LIVAvatarMsgSpacing);
        } else {
            layoutParams.rightMargin = SizeUtils.dp2px(mRootView.getContext(), LIVScreenAvatarSpacing +
                    LIVAvatarMsgSpacing);
        }

        layoutParams.bottomMargin = SizeUtils.dp2px(mRootView.getContext(), LIVMsgBodyMarginBottom);

        // Each part is converted to pixels and then summed. At density 2 with the time shown,
        // LIVTimeMarginTop 10 and LIVTimeNameVSpacing 5, the result is 60 + 10 = 70px.
        int topMargin = 0;
        if (isDisplayTime) {
            topMargin = topMargin + SizeUtils.dp2px(mRootView.getContext(), LIVTimeMarginTop + 20);
        }
        if (dynamicTimeMarginTop) {
            topMargin = topMargin + SizeUtils.dp2px(mRootView.getContext(), 20);
        }
        topMargin = topMargin + SizeUtils.dp2px(mRootView.getContext(), LIVTimeNameVSpacing);
        // A negative avatar offset sets a floor on the top margin. With the 70px above and an
        // offset of -40, the floor is 80px, so topMargin becomes 80.
        if (LIVAvatarTopAlignMsgBgYOffset < 0) {
            if (topMargin < SizeUtils.dp2px(mRootView.getContext(), Math.abs(LIVAvatarTopAlignMsgBgYOffset))) {
                topMargin = SizeUtils.dp2px(mRootView.getContext(), Math.abs(LIVAvatarTopAlignMsgBgYOffset));
            }
        }
        layoutParams.topMargin = topMargin;
        mRootView.setLayoutParams(layoutParams);
    }


    /**
     * The thumbnail always gets a fixed size of 167x125 dp, whatever the message's own width and
     * height are.
     */
    private void setImageViewLayoutParams(BaseViewHolder holder) {
        ImageView imageView = holder.getView(SdkResources.ViewIds.video_image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = SizeUtils.dp2px(imageView.getContext(),125);
        layoutParams.width = SizeUtils.dp2px(imageView.getContext(),167);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Either clears the bubble background or sets the sent-message bubble resource. The colouring
     * at the end of bind builds on whatever this method leaves here.
     */
    private void setBubbleBackground(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        int LIVMsgBgImageForSending = chatUIConfig.getLIVMsgBgImageForSending();
        RelativeLayout mBubbleView = holder.getView(SdkResources.ViewIds.bubble_layout);

        if (chatUIConfig.isVideoMsgBgHidden()) {
            mBubbleView.setBackground(null);
        } else {
            mBubbleView.setBackgroundResource(LIVMsgBgImageForSending);
        }
    }


    /**
     * Padding arrays are read in setPadding order: left, top, right, bottom. The sending-specific
     * array is used when it is non-null. Otherwise the general array is used, and it must then be
     * non-null with at least four entries.
     */
    private void setMessageRelativeLayoutPadding(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        RelativeLayout mMessageRelativeLayoutView = holder.getView(SdkResources.ViewIds.message_layout);
        int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();
        int[] LIVVideoMsgViewMargin = chatUIConfig.getLIVVideoMsgViewMargin();
        int[] LIVVideoMsgViewMarginForSending =
                chatUIConfig.getLIVVideoMsgViewMarginForSending();
        boolean isBubbleViewHidden = chatUIConfig.isVideoMsgBgHidden();
        if (LIVVideoMsgViewMarginForSending != null) {
            // When the bubble is shown, the right padding also includes the bubble's angle width.
            // With angle 6 and entry [2] of 10, the right padding is 16dp. With the bubble hidden
            // it is 10dp.
            mMessageRelativeLayoutView.setPadding(SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(),
                    LIVVideoMsgViewMarginForSending[0])
                    , SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(), LIVVideoMsgViewMarginForSending[1]),
                    SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(), (isBubbleViewHidden ? 0 : LIVMsgBgImageAngleWidth) +
                            LIVVideoMsgViewMarginForSending[2]),
                    SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(), LIVVideoMsgViewMarginForSending[3]));
        } else {
            mMessageRelativeLayoutView.setPadding(
                    SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(), LIVVideoMsgViewMargin[0]),
                    SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(), LIVVideoMsgViewMargin[1]),
                    SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(), (isBubbleViewHidden ? 0 : LIVMsgBgImageAngleWidth) +
                            LIVVideoMsgViewMargin[2]),
                    SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(), LIVVideoMsgViewMargin[3]));
        }
        // With no bubble image, the angle width moves from padding into a right margin on the
        // layout. This keeps the content aligned at the same horizontal place.
        if (isBubbleViewHidden) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMessageRelativeLayoutView.getLayoutParams();

            layoutParams.setMargins(0, 0,
                    SizeUtils.dp2px(mMessageRelativeLayoutView.getContext(), LIVMsgBgImageAngleWidth), 0);
            mMessageRelativeLayoutView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Pads the inner content layout in left, top, right, bottom order. As with the outer layout,
     * the sending-specific array wins when it is non-null.
     */
    private void setMessageContentRelativeLayoutPadding(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        RelativeLayout mMessageContentRelativeLayoutView = holder.getView(SdkResources.ViewIds.message_content_layout);

        Context context = mMessageContentRelativeLayoutView.getContext();

        int[] LIVVideoMsgContentViewMargin = chatUIConfig.getLIVVideoMsgContentViewMargin();
        int[] LIVVideoMsgContentViewMarginForSending =
                chatUIConfig.getLIVVideoMsgContentViewMarginForSending();
        if (LIVVideoMsgContentViewMarginForSending != null) {
            mMessageContentRelativeLayoutView.setPadding(
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMarginForSending[0]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMarginForSending[1]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMarginForSending[2]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMarginForSending[3]));
        } else {
            mMessageContentRelativeLayoutView.setPadding(SizeUtils.dp2px(context, LIVVideoMsgContentViewMargin[0]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMargin[1]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMargin[2]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMargin[3]));
        }
    }


    @Override
    public void bind(final BaseViewHolder holder, final DefaultVideoMessage1 message1, IConfig config,
                     final List<IMessage> messages) {
        // The parameter is copied into a final local so that the anonymous click listeners below
        // can capture it.
        final IConfig iConfig = config;
        int position = holder.getPosition();
        RelativeLayout mRootView = holder.getView(SdkResources.ViewIds.root_layout);

        boolean displayTimeView = false;

        //判断是否显示时间戳
        TextView mTimeView = holder.getView(SdkResources.ViewIds.time_text);
        // The first row always shows a timestamp. A later row shows one when it is more than 60 *
        // 1000 after the previous message's create time, or when the message forces it. For
        // example, 1000 then 62000 gives 61000, which is shown, while a gap of exactly 60000 is
        // not. The lookup at position - 1 assumes that messages is indexed like the adapter
        // positions.
        if (position == 0) {
            mTimeView.setVisibility(View.VISIBLE);
            displayTimeView = true;
            mTimeView.setText(TimeUtil.getFriendlyTimeSpanByNow(message1.getCreateTime()));
        } else if (message1.getCreateTime() - messages.get(position - 1).getCreateTime() > 60 * 1000) {
            displayTimeView = true;
            mTimeView.setVisibility(View.VISIBLE);
            mTimeView.setText(TimeUtil.getFriendlyTimeSpanByNow(message1.getCreateTime()));
        } else if (message1.isForceDisplayTimestamp()) {
            displayTimeView = true;
            mTimeView.setVisibility(View.VISIBLE);
            mTimeView.setText(TimeUtil.getFriendlyTimeSpanByNow(message1.getCreateTime()));
        } else {
            // Rows are reused, so the hidden case must set GONE explicitly. Otherwise a timestamp
            // from an earlier bind would stay visible.
            mTimeView.setVisibility(View.GONE);
        }

        ChatUIConfig chatUIConfig = iConfig.getChatUIConfig();
        //时间的上边距
        setTimeViewLayoutParams(holder, chatUIConfig);

        //设置头像布局参数
        setAvatarLayoutParams(holder, chatUIConfig);

        //设置昵称布局参数
        setNameViewLayoutParams(holder, chatUIConfig);

        //设置根布局参数
        boolean dynamicTimeMarginTop = false;
        // dynamicTimeMarginTop is false here, so the extra 20dp branch in setRootViewLayoutParams
        // never runs for this holder. The top margin depends only on whether the time is shown.
        setRootViewLayoutParams(holder, chatUIConfig, displayTimeView, dynamicTimeMarginTop);

        //设置气泡背景
        setBubbleBackground(holder, chatUIConfig);

        //设置内容相对布局内边距
        setMessageRelativeLayoutPadding(holder, chatUIConfig);

        //设置气泡内容相对布局内边距
        setMessageContentRelativeLayoutPadding(holder, chatUIConfig);

        //设置视频缩略图布局参数
        setImageViewLayoutParams(holder);

        //根据消息状态切换状态标识与重发按钮
        final int msgStatus = message1.getMessageStatus();
        // Status 5 shows only the indicator and status 7 shows only the resend button. Statuses 4
        // and 6 hide both.
        if (msgStatus == 4) {
            holder.setVisible(SdkResources.ViewIds.status_indicator, false);
            holder.setVisible(SdkResources.ViewIds.resend_button, false);
        }
        if (msgStatus == 5) {
            holder.setVisible(SdkResources.ViewIds.status_indicator, true);
            holder.setVisible(SdkResources.ViewIds.resend_button, false);
        } else if (msgStatus == 6) {
            holder.setVisible(SdkResources.ViewIds.status_indicator, false);
            holder.setVisible(SdkResources.ViewIds.resend_button, false);
        } else if (msgStatus == 7) {
            holder.setVisible(SdkResources.ViewIds.status_indicator, false);
            holder.setVisible(SdkResources.ViewIds.resend_button, true);
        }

        //显示头像
        ImageView sendMsgAvatarView = holder.getView(SdkResources.ViewIds.avatar);
        // The visitor avatar is loaded only when avatars are enabled for sent messages, with
        // default_visitor_avatar passed to the loader. This matches the space reserved in
        // setRootViewLayoutParams.
        if (chatUIConfig.isAvatarEnableForSending()) {
            sendMsgAvatarView.setVisibility(View.VISIBLE);

            SdkManager.getInstance().getAvatarLoader().showVisitorAvatar(sendMsgAvatarView,
                    SdkResources.DrawableIds.default_visitor_avatar);
        } else {
            sendMsgAvatarView.setVisibility(View.GONE);
        }

        // The listener captures this message, and it is attached again on every bind. A reused row
        // therefore reports the message it currently shows. The path and dimensions are passed to
        // the config's video click callback.
        holder.setOnClickListener(SdkResources.ViewIds.video_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imagePath = message1.getPath();
                int width = message1.getWidth();
                int height = message1.getHeight();
                iConfig.onVideoMessageClickListener(imagePath, width, height);
            }
        });

        holder.setOnClickListener(SdkResources.ViewIds.resend_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is removed from the shared list before the resend request. The
                // config receives the message id, paths, duration, size and the message object
                // itself.
                messages.remove(message1);
                iConfig.reSendVideoMessage(message1.getId(), message1.getPath(), message1.getThumbnailPath(),
                        message1.getDurationTime(), message1.getWidth(), message1.getHeight(), message1);
            }
        });

        // A tap on the row outside the thumbnail and resend button reaches onClickBlank.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });

        // Loads the file at the message path into the thumbnail view, with video_placeholder as
        // the placeholder drawable.
        iConfig.loadDisplayFile((ImageView) holder.getView(SdkResources.ViewIds.video_image), message1.getPath(),
                SdkResources.DrawableIds.video_placeholder);

        //气泡着色
        View bubbleView = holder.getView(SdkResources.ViewIds.bubble_layout);
        boolean LIVMsgBgImageUseOriginal = chatUIConfig.isMsgBgImageUseOriginal();

        // With the bubble image hidden, setBubbleBackground left no background. A 5dp rounded
        // rectangle filled with the style config's sent bubble colour is drawn instead. The
        // bubble's right margin is also set to the angle width.
        if (chatUIConfig.isVideoMsgBgHidden()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(mRootView.getContext(), 5));
            int LIVSentBubbleBackgroundColor = SdkManager.getInstance().getStyleConfig().getLIVSentBubbleBackgroundColor();
            gradientDrawable.setColor(LIVSentBubbleBackgroundColor);
            bubbleView.setBackground(gradientDrawable);

            int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();

            layoutParams.setMargins(0, 0, SizeUtils.dp2px(bubbleView.getContext(), LIVMsgBgImageAngleWidth), 0);
            bubbleView.setLayoutParams(layoutParams);

        } else if (!LIVMsgBgImageUseOriginal) {
            Drawable drawable = bubbleView.getBackground();
            int LIVSentBubbleBackgroundColor = SdkManager.getInstance().getStyleConfig().getLIVSentBubbleBackgroundColor();
            drawable = DrawableCompatUtil.tintColor(drawable, LIVSentBubbleBackgroundColor);
            bubbleView.setBackground(drawable.mutate());
        }
    }
}
