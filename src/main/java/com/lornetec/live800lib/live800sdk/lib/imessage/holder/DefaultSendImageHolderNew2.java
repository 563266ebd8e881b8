/*
 * Binds a sent image message to its row view in the chat list. It first decides whether the
 * timestamp shows, then applies the ChatUIConfig sizes, margins and paddings, all converted from
 * dp to pixels, to the time, avatar, name, root, bubble and content views. It then sets the status
 * and resend-button visibility from the message status, loads the visitor avatar and the image,
 * and wires click listeners for resend, blank-area and image taps. The bubble background is set in
 * two passes: setBubbleBackground chooses a resource or none, and the end of bind either replaces
 * it with a rounded color drawable or tints what is there, so the two must keep that order.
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
 * Holds no fields, so every value it uses comes from the arguments passed to bind.
 */
public class DefaultSendImageHolderNew2 extends IHolder<DefaultImageMessage1> {

    /**
     * 动态设置头像的布局参数
     *
     * @param viewHolder 用于获取头像的视图
     * @param config     UI配置文件
     */
    private void setAvatarLayoutParams(BaseViewHolder viewHolder, ChatUIConfig config) {
        // When the sending avatar is disabled, the avatar's layout params are left as they are;
        // bind hides the view in that case.
        if (!config.isAvatarEnableForSending()) {
            return;
        }

        int avatarScreenSpacing = config.getLIVScreenAvatarSpacing();
        int avatarWidth = config.getLIVAvatarWidth();
        int avatarCornerRadius = config.getLIVAvatarCornerRadius();
        int avatarMessageSpacing = config.getLIVAvatarMsgSpacing();
        int avatarTopAlignMsgBgYOffset = config.getLIVAvatarTopAlignMsgBgYOffset();
        RoundRectImageView avatarView = viewHolder.getView(SdkResources.ViewIds.avatar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        // Width and height both come from the avatar width, so the avatar is square; for example,
        // a config value of 40 gives 40dp by 40dp.
        layoutParams.width = SizeUtils.dp2px(avatarView.getContext(), avatarWidth);
        layoutParams.height = SizeUtils.dp2px(avatarView.getContext(), avatarWidth);
        avatarView.setRoundPx(SizeUtils.dp2px(avatarView.getContext(), avatarCornerRadius));
        layoutParams.rightMargin = SizeUtils.dp2px(avatarView.getContext(), avatarScreenSpacing);
        // A negative top offset lifts the avatar above the bubble top; setRootViewLayoutParams
        // keeps the root's top margin at least as large as that amount.
        layoutParams.topMargin = SizeUtils.dp2px(avatarView.getContext(), avatarTopAlignMsgBgYOffset);
        layoutParams.leftMargin = SizeUtils.dp2px(avatarView.getContext(), avatarMessageSpacing);
    }

    /**
     * 动态设置气泡的背景
     *
     * @param viewHolder
     * @param config
     */
    private void setBubbleBackground(BaseViewHolder viewHolder, ChatUIConfig config) {
        int sentBubbleImageId = config.getLIVMsgBgImageForSending();
        RelativeLayout bubbleLayout = viewHolder.getView(SdkResources.ViewIds.imageMessageBubble);
        // With the image background hidden, the background is cleared here, and later in the same
        // bind call it is replaced by a rounded color drawable.
        if (config.isImageMsgBgHidden()) {
            bubbleLayout.setBackground(null);
        } else {
            bubbleLayout.setBackgroundResource(sentBubbleImageId);
        }

    }

    /**
     * 动态设置内容视图到气泡边界的距离
     *
     * @param viewHolder
     * @param config
     */
    private void setMessageContentRelativeLayoutPadding(BaseViewHolder viewHolder, ChatUIConfig config) {
        RelativeLayout relativeLayout = viewHolder.getView(SdkResources.ViewIds.imageMessageContentLayout);
        Context context = relativeLayout.getContext();
        int[] padding = config.getLIVImageMsgContentViewMargin();
        int[] customPadding = config.getLIVImageMsgContentViewMarginForSending();
        // The arrays are read in setPadding order (left, top, right, bottom) and need at least
        // four values; the sending-specific array is used whenever it is non-null, otherwise the
        // shared one is.
        if (customPadding != null) {
            relativeLayout.setPadding(SizeUtils.dp2px(context, customPadding[0]),
                    SizeUtils.dp2px(context, customPadding[1]),
                    SizeUtils.dp2px(context, customPadding[2]),
                    SizeUtils.dp2px(context, customPadding[3]));
        } else {
            relativeLayout.setPadding(SizeUtils.dp2px(context, padding[0]),
                    SizeUtils.dp2px(context, padding[1]),
                    SizeUtils.dp2px(context, padding[2]),
                    SizeUtils.dp2px(context, padding[3]));
        }
    }

    /**
     * 动态设置消息主体视图到气泡边界的距离
     *
     * @param viewHolder
     * @param config
     */
    private void setMessageRelativeLayoutPadding(BaseViewHolder viewHolder, ChatUIConfig config) {
        RelativeLayout relativeLayout = viewHolder.getView(SdkResources.ViewIds.imageMessageLayout);
        Context context = relativeLayout.getContext();
        int msgBgImageAngleWidth = config.getLIVMsgBgImageAngleWidth();
        int[] padding = config.getLIVImageMsgViewMargin();
        int[] customPadding = config.getLIVImageMsgViewMarginForSending();
        boolean isMsgBgImageHidden = config.isImageMsgBgHidden();
        // Right padding adds the bubble tail width only while the bubble image is shown; for
        // example, a right value of 8 with a tail width of 6 gives 14dp.
        if (customPadding != null) {
            relativeLayout.setPadding(SizeUtils.dp2px(context, customPadding[0]),
                    SizeUtils.dp2px(context, customPadding[1]),
                    SizeUtils.dp2px(context, customPadding[2] + (isMsgBgImageHidden ? 0 : msgBgImageAngleWidth)),
                    SizeUtils.dp2px(context, customPadding[3]));
        } else {
            relativeLayout.setPadding(SizeUtils.dp2px(context, padding[0]),
                    SizeUtils.dp2px(context, padding[1]),
                    SizeUtils.dp2px(context, padding[2] + (isMsgBgImageHidden ? 0 : msgBgImageAngleWidth)),
                    SizeUtils.dp2px(context, padding[3]));
        }
        // With the bubble image hidden, the tail width moves from padding to a right margin; in
        // the example above that gives 8dp padding plus a 6dp margin.
        if (isMsgBgImageHidden) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(relativeLayout.getContext(), msgBgImageAngleWidth), 0);
            relativeLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * 动态设置自己用户名视图的布局参数
     *
     * @param viewHolder 用于获取自己用户名的视图
     * @param config     UI配置文件
     */
    private void setNameViewLayoutParams(BaseViewHolder viewHolder, ChatUIConfig config) {
        TextView nameView = viewHolder.getView(SdkResources.ViewIds.nameText);
        int timeNameView = config.getLIVTimeNameVSpacing();
        int angleWidth = config.getLIVMsgBgImageAngleWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(nameView.getContext(), timeNameView);
        // The right margin is the tail width, the same offset the bubble layouts receive.
        layoutParams.rightMargin = SizeUtils.dp2px(nameView.getContext(), angleWidth);
        nameView.setLayoutParams(layoutParams);
    }

    /**
     * 动态设置根布局的布局参数
     *
     * @param viewHolder
     * @param config
     * @param isTimeVisible
     * @param isNameVisible
     */

    private void setRootViewLayoutParams(BaseViewHolder viewHolder, ChatUIConfig config,
                                         boolean isTimeVisible, boolean isNameVisible) {
        RelativeLayout relativeLayout = viewHolder.getView(SdkResources.ViewIds.rootLayout);
        int messageBodyMarginBottom = config.getLIVMsgBodyMarginBottom();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();

        int avatarSpacing = config.getLIVAvatarMsgSpacing();
        int avatarWidth = config.getLIVAvatarWidth();
        int avatarMarginRight = config.getLIVScreenAvatarSpacing();
        int avatarTopAlignMsgBgYOffset = config.getLIVAvatarTopAlignMsgBgYOffset();
        int nameMarginTop = config.getLIVTimeNameVSpacing();
        int height = 0;
        int timeMarginTop = config.getLIVTimeMarginTop();
        // The right margin reserves the avatar column: screen spacing plus message spacing, plus
        // the avatar width when the avatar is shown; for example, 10 + 8 + 40 gives 58dp, or 18dp
        // without the avatar.
        if (config.isAvatarEnableForSending()) {
            layoutParams.rightMargin = SizeUtils.dp2px(relativeLayout.getContext(), avatarMarginRight + avatarSpacing + avatarWidth);
        } else {
            layoutParams.rightMargin = SizeUtils.dp2px(relativeLayout.getContext(), avatarMarginRight + avatarSpacing);
        }
        layoutParams.bottomMargin = SizeUtils.dp2px(relativeLayout.getContext(), messageBodyMarginBottom);
        // The top margin sums the rows above the body: the time margin plus a fixed 20dp when the
        // time shows, 20dp when the name shows (bind passes false), then the name spacing; for
        // example, a time margin of 10 and spacing of 5 give 35dp.
        if (isTimeVisible) {
            height += SizeUtils.dp2px(relativeLayout.getContext(), timeMarginTop + 20);
        }

        if (isNameVisible) {
            height += SizeUtils.dp2px(relativeLayout.getContext(), 20);
        }
        height += SizeUtils.dp2px(relativeLayout.getContext(), nameMarginTop);
        // A negative avatar offset sets a floor: with an offset of -40 and a 35dp sum, the margin
        // becomes 40dp.
        if (avatarTopAlignMsgBgYOffset < 0 && height < SizeUtils.dp2px(relativeLayout.getContext(), Math.abs(avatarTopAlignMsgBgYOffset))) {
            height = SizeUtils.dp2px(relativeLayout.getContext(), Math.abs(avatarTopAlignMsgBgYOffset));
        }
        layoutParams.topMargin = height;
        relativeLayout.setLayoutParams(layoutParams);
    }

    private void setTimeViewLayoutParams(BaseViewHolder holder, ChatUIConfig config) {
        int timeMarginTop = config.getLIVTimeMarginTop();
        LinearLayout timeView = holder.getView(SdkResources.ViewIds.timeLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(timeView.getContext(), timeMarginTop);
        timeView.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(final BaseViewHolder holder, final DefaultImageMessage1 message, final IConfig config, final List<IMessage> messageList) {
        // Both branches below overwrite this initial value.
        boolean isTimeVisible = true;

        final int position = holder.getPosition();
        RelativeLayout mainLayout = holder.getView(SdkResources.ViewIds.rootLayout);

        TextView txtTime = holder.getView(SdkResources.ViewIds.timeText);
        // The time shows for the first row, when more than 60,000 ms separate this message from
        // the previous one, or when forced; position 0 is tested first, so get(position - 1) is
        // never reached with -1. A 61 s gap shows it, while exactly 60 s hides it.
        if ((position == 0)
                || (message.getCreateTime() - messageList.get(position - 1).getCreateTime() > 60 * 1000)
                || message.isForceDisplayTimestamp()) {
            txtTime.setVisibility(View.VISIBLE);
            txtTime.setText(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
            isTimeVisible = true;
        } else {
            isTimeVisible = false;
            txtTime.setVisibility(View.GONE);
        }
        // The root params depend on the time visibility computed above, so that check has to run
        // before these setters.
        ChatUIConfig chatUIConfig = config.getChatUIConfig();
        setTimeViewLayoutParams(holder, chatUIConfig);
        setAvatarLayoutParams(holder, chatUIConfig);
        setNameViewLayoutParams(holder, chatUIConfig);
        setRootViewLayoutParams(holder, chatUIConfig, isTimeVisible, false);
        setBubbleBackground(holder, chatUIConfig);
        setMessageRelativeLayoutPadding(holder, chatUIConfig);
        setMessageContentRelativeLayoutPadding(holder, chatUIConfig);

        // Status values other than 4 to 7 leave both views as they already were.
        switch (message.getMessageStatus()) {
            case 4:
                holder.setVisible(SdkResources.ViewIds.sendStatus, false)
                        .setVisible(SdkResources.ViewIds.resendButton, false);
                break;
            case 5:
                holder.setVisible(SdkResources.ViewIds.sendStatus, true)
                        .setVisible(SdkResources.ViewIds.resendButton, false);
                break;
            case 6:
                holder.setVisible(SdkResources.ViewIds.sendStatus, false)
                        .setVisible(SdkResources.ViewIds.resendButton, false);
                break;
            case 7:
                holder.setVisible(SdkResources.ViewIds.sendStatus, false)
                        .setVisible(SdkResources.ViewIds.resendButton, true);
                break;
        }
        ImageView userHeadView = holder.getView(SdkResources.ViewIds.avatar);
        if (chatUIConfig.isAvatarEnableForSending()) {
            userHeadView.setVisibility(View.VISIBLE);
            LiveSession.getConfig().getAvatarLoader().showVisitorAvatar(userHeadView, SdkResources.DrawableIds.defaultVisitorAvatar);
        } else {
            userHeadView.setVisibility(View.GONE);
        }
        // A resend tap removes this message from the shared list and then asks config to resend it
        // by id and path.
        holder.setOnClickListener(SdkResources.ViewIds.resendButton, new View.OnClickListener() {   //为重发按钮设置监听
            @Override
            public void onClick(View v) {
                messageList.remove(message);
                config.reSendImageMessage(message.getId(), message.getPath(), message);
            }
        });

        //点击UI根布局空白处
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.onClickBlank();
            }
        });
        ImageView imageView = holder.getView(SdkResources.ViewIds.messageImage);
        //根据宽高比调整ImageView边界大小
        adjustImageViewBounds(imageView, message.getWidth(), message.getHeight());
        config.loadDisplayFile(imageView, message.getPath(), SdkResources.DrawableIds.imagePlaceholder);
        //为ImageView设置监听事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message.getImageMessageClickListener();
                String path = message.getPath();
                config.onImageMessageClick(path);
            }
        });


        View bubbleBackgroundView = holder.getView(SdkResources.ViewIds.imageMessageBubble);
        boolean isUseOriginal = chatUIConfig.isMsgBgImageUseOriginal();
        // With the bubble image hidden, the background becomes a shape with 5dp corners in the
        // sent bubble color, with the tail width as its right margin, and bind returns here so no
        // tint is applied.
        if (chatUIConfig.isImageMsgBgHidden()) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(SizeUtils.dp2px(mainLayout.getContext(), 5));
            drawable.setColor(LiveSession.getConfig().getThemeConfig().getLIVSentBubbleBackgroundColor());
            bubbleBackgroundView.setBackground(drawable);
            int angleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleBackgroundView.getLayoutParams();
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(bubbleBackgroundView.getContext(), angleWidth), 0);
            bubbleBackgroundView.setLayoutParams(layoutParams);
            return;
        }
        // Otherwise, unless the original image is kept, the background set in setBubbleBackground
        // is tinted with the sent bubble color; mutate gives this drawable its own state, so the
        // tint is not shared with other users of the same resource.
        if (!isUseOriginal) {
            bubbleBackgroundView.setBackground(DrawableCompatUtil.tintColor(bubbleBackgroundView.getBackground(), LiveSession.getConfig().getThemeConfig().getLIVSentBubbleBackgroundColor()).mutate());

        }
    }
}
