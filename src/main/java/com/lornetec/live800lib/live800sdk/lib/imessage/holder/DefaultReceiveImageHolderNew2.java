/*
 * Binds a received image message into a chat row whose spacing, avatar, bubble background and
 * paddings all come from ChatUIConfig, converting each dp setting with SizeUtils.dp2px. bind first
 * decides whether the timestamp shows, because that result feeds the root view's top margin. It
 * then applies the layout helpers, the status views, the avatar, the click handlers and the image
 * load. The bubble background is set in two steps: setBubbleBackground picks null or the
 * configured resource, and the end of bind then fills the null with a rounded shape or tints the
 * resource. The helpers touch only views of the holder passed in and keep no state.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.ChatUIConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundRectImageView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

/**
 * 收到的图片消息
 */
public class DefaultReceiveImageHolderNew2 extends IHolder<DefaultImageMessage1> {
    @Override
    public void bind(final BaseViewHolder helper, final DefaultImageMessage1 chatmessage, final IConfig iConfig, List<IMessage> imessageList) {
        int position = helper.getPosition();
        helper.getView(SdkResources.ViewIds.rootLayout).getContext();

        TextView timeTv = helper.getView(SdkResources.ViewIds.timeText);
        boolean isHasTvTime;
        // The timestamp shows on the first row, after a gap of more than 60,000 ms from the
        // previous item, or when forced; isHasTvTime records the choice for
        // setRootViewLayoutParams. A gap of 61,000 ms shows it and 60,000 ms hides it.
        if (position != 0) {
            IMessage lastChatMessage = imessageList.get(position - 1);
            long time = chatmessage.getCreateTime() - lastChatMessage.getCreateTime();
            if (time > 60 * 1000 || chatmessage.isForceDisplayTimestamp()) {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(chatmessage.getCreateTime()));
                isHasTvTime = true;
            } else {
                timeTv.setVisibility(View.GONE);
                isHasTvTime = false;
            }
        } else {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(chatmessage.getCreateTime()));
            isHasTvTime = true;
        }


        ChatUIConfig chatUIConfig = iConfig.getChatUIConfig();

        setTimeViewLayoutParams(helper,chatUIConfig);
        setAvatarLayoutParams(helper,chatUIConfig);
        setNameViewLayoutParams(helper,chatUIConfig);
        // Passes false for isHasMessageStatus, so the extra 20 dp status offset is never added
        // from this holder.
        setRootViewLayoutParams(helper,chatUIConfig,isHasTvTime,false);
        // Must run before the background step at the end of bind, which reads or replaces the
        // background chosen here.
        setBubbleBackground(helper,chatUIConfig);
        setMessageRelativeLayoutPadding(helper,chatUIConfig);
        setMessageContentRelativeLayoutPadding(helper,chatUIConfig);


        // Status 1 shows only the loading view, 3 only the retry view, 2 hides both; other values
        // leave the recycled row's earlier visibility.
        switch (chatmessage.getMessageStatus()) {
            case 2:
                helper.setVisible(SdkResources.ViewIds.loadingView,false)
                        .setVisible(SdkResources.ViewIds.retryView, false);
                break;
            case 3:
                helper.setVisible(SdkResources.ViewIds.loadingView,false)
                        .setVisible(SdkResources.ViewIds.retryView, true);
                break;
            case 1:
                helper.setVisible(SdkResources.ViewIds.loadingView,true)
                        .setVisible(SdkResources.ViewIds.retryView, false);
                break;
            default:
                break;
        }

        ImageView headView = helper.getView(SdkResources.ViewIds.avatarImage);
        // With avatars disabled the avatar is hidden, and setAvatarLayoutParams has already
        // returned without changing its params.
        if (chatUIConfig.isAvatarEnable()) {
            headView.setVisibility(View.VISIBLE);
            showAvatar(chatmessage.getOperatorId(), headView, chatmessage.isChat());
        } else {
            headView.setVisibility(View.GONE);
        }

        helper.setOnClickListener(SdkResources.ViewIds.retryView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, so it matches the row's current index.
                iConfig.reReceiveMediaMessage(helper.getPosition(), chatmessage);
            }
        });

        helper.setOnClickListener(SdkResources.ViewIds.messageImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatmessage.getImageMessageClickListener();
                String path = chatmessage.getPath();

                // Taps on the image pass its path to iConfig.
                iConfig.onImageMessageClick(path);
            }
        });

        RelativeLayout chatFromRootView = helper.getView(SdkResources.ViewIds.rootLayout);
        chatFromRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });

        ImageView image = helper.getView(SdkResources.ViewIds.messageImage);
        // Bounds come from the message's own width and height and are set before the file is
        // loaded into the view.
        adjustImageViewBounds(image,chatmessage.getWidth(),chatmessage.getHeight());

        iConfig.loadDisplayFile(image, chatmessage.getPath(), SdkResources.DrawableIds.imagePlaceholder);

        View bubbleView = helper.getView(SdkResources.ViewIds.messageBackgroundLayout);
        boolean isMsgBgImageUseOriginal = chatUIConfig.isMsgBgImageUseOriginal();
        // When the background image is hidden, setBubbleBackground left it null; a 5 dp rounded
        // rectangle in the received-bubble color takes its place. The bubble is then shifted right
        // by the angle width, and setMargins also zeroes the other three margins.
        if (chatUIConfig.isImageMsgBgHidden()) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(SizeUtils.dp2px(chatFromRootView.getContext(),5));
            drawable.setColor(LiveSession.getConfig().getStyleConfig().getLIVReceivedBubbleBackgroundColor());

            bubbleView.setBackground(drawable);

            int panjiaoOffset = chatUIConfig.getLIVMsgBgImageAngleWidth();
            RelativeLayout.LayoutParams bubbleLayoutParams = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
            bubbleLayoutParams.setMargins(SizeUtils.dp2px(bubbleView.getContext(), panjiaoOffset), 0, 0,0);

            bubbleView.setLayoutParams(bubbleLayoutParams);
        } else {
            // Otherwise the configured resource is tinted, unless the config asks to keep the
            // image's original colors; mutate() stops the tint from reaching other drawables that
            // share its state.
            if (!isMsgBgImageUseOriginal) {
                bubbleView.setBackground(DrawableCompatUtil.tintColor(bubbleView.getBackground(), LiveSession
                        .getConfig().getStyleConfig().getLIVReceivedBubbleBackgroundColor()).mutate());
            }
        }

    }

    /**
     * The left margin clears the screen spacing, the avatar-to-message spacing and, when avatars
     * are on, the avatar width. For example, 10 + 40 + 12 gives 62 dp, or 22 dp without an avatar.
     */
    private void setRootViewLayoutParams(BaseViewHolder helper,ChatUIConfig chatUIConfig,boolean isHasTvTime,boolean isHasMessageStatus) {
        RelativeLayout rootView = helper.getView(SdkResources.ViewIds.rootLayout);

        int receiverMsgSpace = chatUIConfig.getLIVMsgBodyMarginBottom();

        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // 设置消息布局相当于屏幕左边的距离
        int leftMargin = 0;
        int spacingScreenAvatar = chatUIConfig.getLIVScreenAvatarSpacing();
        int spacingAvatarMsg = chatUIConfig.getLIVAvatarMsgSpacing();
        int lIVAvatarWidth = chatUIConfig.getLIVAvatarWidth();
        int lIVAvatarTopAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        int lIVTimeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int lIVTimeMarginTop = chatUIConfig.getLIVTimeMarginTop();

        if (chatUIConfig.isAvatarEnable()) {
            leftMargin = SizeUtils.dp2px(rootView.getContext(), spacingAvatarMsg + lIVAvatarWidth + spacingScreenAvatar);
        } else {
            leftMargin = SizeUtils.dp2px(rootView.getContext(), spacingAvatarMsg + spacingScreenAvatar);
        }
        rootLayoutParams.leftMargin = leftMargin;
        // 设置外层布局边距
        rootLayoutParams.bottomMargin = SizeUtils.dp2px(rootView.getContext(), receiverMsgSpace);
        // 设置外层布局相当于时间的距离
        int topMargin = 0;
        // The top margin sums separately converted parts: time margin plus 20 dp when the time
        // shows, 20 dp for status, and the time-name spacing. With the time shown, margin 10 and
        // spacing 5, this gives dp2px(30) + dp2px(5).
        if (isHasTvTime) {
            topMargin = topMargin + SizeUtils.dp2px(rootView.getContext(), lIVTimeMarginTop + 20);
        }
        // 设置聊天布局相当于状态/名称的距离
        if (isHasMessageStatus) {
            topMargin = topMargin + SizeUtils.dp2px(rootView.getContext(), 20);
        }
        topMargin = topMargin + SizeUtils.dp2px(rootView.getContext(), lIVTimeNameVSpacing);

        // 头像相对消息背景向上偏移时，顶部边距不小于该偏移量
        if (lIVAvatarTopAlignMsgBgYOffset >= 0) {
            rootLayoutParams.topMargin = topMargin;
        } else {
            // With a negative offset, the top margin is raised to at least its absolute value. For
            // example, with -40 the 35 dp from above becomes 40 dp; a zero or positive offset
            // keeps the plain sum.
            if (topMargin < SizeUtils.dp2px(rootView.getContext(), Math.abs(lIVAvatarTopAlignMsgBgYOffset))) {
                topMargin = SizeUtils.dp2px(rootView.getContext(), Math.abs(lIVAvatarTopAlignMsgBgYOffset));
            }
            rootLayoutParams.topMargin = topMargin;
        }
        rootView.setLayoutParams(rootLayoutParams);
    }

    private void setNameViewLayoutParams(BaseViewHolder helper,ChatUIConfig chatUIConfig) {
        TextView nameTv = helper.getView(SdkResources.ViewIds.nameText);
        int lIVTimeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int panjiaoOffset = chatUIConfig.getLIVMsgBgImageAngleWidth();

        RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) nameTv.getLayoutParams();
        nameLayoutParams.topMargin = SizeUtils.dp2px(nameTv.getContext(),lIVTimeNameVSpacing);
        // The name's left margin equals panjiaoOffset, the same angle width used for the bubble
        // and message layout offsets.
        nameLayoutParams.leftMargin = SizeUtils.dp2px(nameTv.getContext(),panjiaoOffset);
        nameTv.setLayoutParams(nameLayoutParams);
    }

    private void setAvatarLayoutParams(BaseViewHolder helper,ChatUIConfig chatUIConfig) {
        // Returns early when avatars are off, leaving the avatar's previous params. The configured
        // width is used for both dimensions, so the avatar is square.
        if (!chatUIConfig.isAvatarEnable()) {
            return;
        }
        int lIVScreenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();
        int lIVAvatarWidth = chatUIConfig.getLIVAvatarWidth();
        int lIVAvatarCornerRadius = chatUIConfig.getLIVAvatarCornerRadius();
        int lIVAvatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int lIVAvatarTopAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();

        RoundRectImageView avatarIv = helper.getView(SdkResources.ViewIds.avatarImage);
        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) avatarIv.getLayoutParams();
        avatarLayoutParams.width = SizeUtils.dp2px(avatarIv.getContext(),lIVAvatarWidth);
        avatarLayoutParams.height = SizeUtils.dp2px(avatarIv.getContext(),lIVAvatarWidth);
        avatarIv.setRoundPx(SizeUtils.dp2px(avatarIv.getContext(),lIVAvatarCornerRadius));
        avatarLayoutParams.leftMargin = SizeUtils.dp2px(avatarIv.getContext(),lIVScreenAvatarSpacing);
        // The signed offset goes straight into topMargin, so a negative value pulls the avatar
        // upward from its layout position.
        avatarLayoutParams.topMargin = SizeUtils.dp2px(avatarIv.getContext(),lIVAvatarTopAlignMsgBgYOffset);
        avatarLayoutParams.rightMargin = SizeUtils.dp2px(avatarIv.getContext(),lIVAvatarMsgSpacing);
    }

    private void setTimeViewLayoutParams(BaseViewHolder helper,ChatUIConfig chatUIConfig) {
        int lIVTimeMarginTop = chatUIConfig.getLIVTimeMarginTop();

        LinearLayout timeLinearLayout = helper.getView(SdkResources.ViewIds.timeLayout);
        RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) timeLinearLayout.getLayoutParams();
        // The same lIVTimeMarginTop also enters the root top margin in setRootViewLayoutParams
        // when the time is shown.
        timeLayoutParams.topMargin = SizeUtils.dp2px(timeLinearLayout.getContext(),lIVTimeMarginTop);
        timeLinearLayout.setLayoutParams(timeLayoutParams);
    }

    private void setBubbleBackground(BaseViewHolder helper,ChatUIConfig chatUIConfig) {
        int lIVMsgBgImageForReceiving = chatUIConfig.getLIVMsgBgImageForReceiving();
        boolean imageMsgBgHidden = chatUIConfig.isImageMsgBgHidden();

        RelativeLayout mContentView = helper.getView(SdkResources.ViewIds.messageBackgroundLayout);
        // A hidden background is cleared to null here; bind later fills that null with a rounded
        // shape.
        if (imageMsgBgHidden) {
            mContentView.setBackground(null);
        } else {
            mContentView.setBackgroundResource(lIVMsgBgImageForReceiving);
        }
    }

    private void setMessageRelativeLayoutPadding(BaseViewHolder helper,ChatUIConfig chatUIConfig) {
        RelativeLayout messageContentView = helper.getView(SdkResources.ViewIds.messageLayout);
        Context context = messageContentView.getContext();

        int panjiaoOffset = chatUIConfig.getLIVMsgBgImageAngleWidth();
        int[] imageMsgViewMargin = chatUIConfig.getLIVImageMsgViewMargin();
        boolean imageMsgBgHidden = chatUIConfig.isImageMsgBgHidden();

        // imageMsgViewMargin is read as left, top, right, bottom and must hold at least four
        // entries. The angle width goes into the left padding while the background image shows,
        // and into a left margin when it is hidden. With [5,5,5,5] and an angle of 6, a shown
        // image gives 11 dp left padding, and a hidden one gives 5 dp padding plus a 6 dp margin.
        messageContentView.setPadding(SizeUtils.dp2px(context, imageMsgViewMargin[0] + (imageMsgBgHidden ? 0 : panjiaoOffset)),
                SizeUtils.dp2px(context, imageMsgViewMargin[1]),
                SizeUtils.dp2px(context, imageMsgViewMargin[2]),
                SizeUtils.dp2px(context, imageMsgViewMargin[3]));

        if (imageMsgBgHidden) {
            RelativeLayout.LayoutParams messageLayoutParams = (RelativeLayout.LayoutParams) messageContentView.getLayoutParams();
            messageLayoutParams.setMargins(SizeUtils.dp2px(messageContentView.getContext(), panjiaoOffset), 0, 0, 0);
            messageContentView.setLayoutParams(messageLayoutParams);
        }
    }

    private void setMessageContentRelativeLayoutPadding(BaseViewHolder helper,ChatUIConfig chatUIConfig) {
        RelativeLayout contentView = helper.getView(SdkResources.ViewIds.messageContentLayout);
        Context context = contentView.getContext();
        int[] imageMsgContentViewMargin = chatUIConfig.getLIVImageMsgContentViewMargin();

        // imageMsgContentViewMargin is read in setPadding order (left, top, right, bottom) and
        // needs at least four entries; each entry is converted from dp on its own.
        contentView.setPadding(SizeUtils.dp2px(context,imageMsgContentViewMargin[0]),
                SizeUtils.dp2px(context,imageMsgContentViewMargin[1]),
                SizeUtils.dp2px(context,imageMsgContentViewMargin[2]),
                SizeUtils.dp2px(context,imageMsgContentViewMargin[3]));
    }
}
