/*
 * Binds a received video message into a chat list row. It decides whether the row shows a
 * timestamp, applies sizes, margins, paddings and the bubble background from ChatUIConfig,
 * switches the progress and warning indicators by message status, loads the avatar and thumbnail,
 * and routes taps to IConfig callbacks. bind drives every step and calls the private setters in a
 * fixed order. Each setter reads dp values from ChatUIConfig, converts them with SizeUtils.dp2px,
 * and writes them into the view's existing layout params. The bubble background set early in bind
 * is read back at its end for tinting.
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
import com.lornetec.live800lib.sdk.core.SdkCore;
import com.lornetec.live800sdk.R;

import java.util.List;

/**
 * Holder for video messages on the receiving side. One bind call configures one recycled row.
 */
public class DefaultReceiveVideoHolderNew2 extends IHolder<DefaultVideoMessage1>{

    private ViewGroup mBubbleView;

    /**
     * Pads the message container from a four-entry margin array read as left, top, right, bottom,
     * and skips padding when the array is null. When the bubble background shows, its angle width
     * is added to the left padding: margin {8,4,8,4} with angle 6 gives 14 dp of left padding.
     * When the background is hidden, left padding stays 8 and the 6 dp moves into a left margin
     * below.
     */
    private void setMessageRelativeLayoutPadding(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        RelativeLayout relativeLayout = helper.getView(R.id.mv_mesage_rl);
        Context context = relativeLayout.getContext();
        int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();
        int[] LIVVideoMsgViewMargin = chatUIConfig.getLIVVideoMsgViewMargin();
        boolean isVideoMsgBgHidden = chatUIConfig.isVideoMsgBgHidden();
        if (null != LIVVideoMsgViewMargin) {
            relativeLayout.setPadding(SizeUtils.dp2px(context, LIVVideoMsgViewMargin[0] + (isVideoMsgBgHidden ? 0 : LIVMsgBgImageAngleWidth)),
                    SizeUtils.dp2px(context, LIVVideoMsgViewMargin[1]),
                    SizeUtils.dp2px(context, LIVVideoMsgViewMargin[2]),
                    SizeUtils.dp2px(context, LIVVideoMsgViewMargin[3]));
        }
        if (isVideoMsgBgHidden) {
            // The cast assumes the container's parent is a RelativeLayout. The margin is only
            // written in the hidden case.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.setMargins(SizeUtils.dp2px(relativeLayout.getContext(), LIVMsgBgImageAngleWidth), 0, 0, 0);
            relativeLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Clears the bubble background when video backgrounds are hidden. Otherwise it applies the
     * configured receiving resource, which bind may tint later.
     */
    private void setBubbleBackground(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        int LIVMsgBgImageForReceiving = chatUIConfig.getLIVMsgBgImageForReceiving();
        boolean isVideoMsgBgHidden = chatUIConfig.isVideoMsgBgHidden();
        RelativeLayout relativeLayout = helper.getView(R.id.mv_receive_v);
        if (isVideoMsgBgHidden) {
            relativeLayout.setBackground(null);
        } else {
            relativeLayout.setBackgroundResource(LIVMsgBgImageForReceiving);
        }
    }

    /**
     * With the avatar disabled, this returns without touching the params, and bind hides the view.
     * Otherwise the avatar becomes a square of the configured width. It gets rounded corners, a
     * left gap from the screen edge, a right gap toward the message, and a top offset that may be
     * negative.
     */
    private void setAvatarLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        boolean isAvatarEnable = chatUIConfig.isAvatarEnable();
        if (!isAvatarEnable) {
            return;
        }
        int LIVScreenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();
        int LIVAvatarWidth = chatUIConfig.getLIVAvatarWidth();
        int LIVAvatarCornerRadius = chatUIConfig.getLIVAvatarCornerRadius();
        int LIVAvatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int LIVAvatarTopAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        RoundRectImageView imageView = helper.getView(R.id.mv_receive_avatar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(imageView.getContext(), LIVAvatarWidth);
        layoutParams.height = SizeUtils.dp2px(imageView.getContext(), LIVAvatarWidth);
        imageView.setRoundPx(SizeUtils.dp2px(imageView.getContext(), LIVAvatarCornerRadius));
        layoutParams.leftMargin = SizeUtils.dp2px(imageView.getContext(), LIVScreenAvatarSpacing);
        layoutParams.topMargin = SizeUtils.dp2px(imageView.getContext(), LIVAvatarTopAlignMsgBgYOffset);
        layoutParams.rightMargin = SizeUtils.dp2px(imageView.getContext(), LIVAvatarMsgSpacing);
    }

    private void setTimeViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        int LIVTimeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        LinearLayout linearLayout = helper.getView(R.id.mv_timeLL);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(linearLayout.getContext(), LIVTimeMarginTop);
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * The left margin equals the bubble angle width, so the name lines up with the bubble body
     * rather than its angle.
     */
    private void setNameViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        TextView textView = helper.getView(R.id.mv_receive_name);
        int LIVTimeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)textView.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(textView.getContext(), LIVTimeNameVSpacing);
        layoutParams.leftMargin = SizeUtils.dp2px(textView.getContext(), LIVMsgBgImageAngleWidth);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * The left margin reserves the avatar column: screen spacing plus avatar width plus
     * avatar-message spacing, or just the two spacings when the avatar is off. The top margin is
     * summed in pixels from up to three parts: the time row (its top margin plus 20 dp), 20 dp for
     * a name line, and the time-name spacing. bind always passes showFriendName as false.
     */
    private void setRootViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig, boolean isDisplayMsgRelativeLayoutTop, boolean showFriendName) {
        RelativeLayout relativeLayout = helper.getView(R.id.mv_root_v);
        int LIVMsgBodyMarginBottom = chatUIConfig.getLIVMsgBodyMarginBottom();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        int LIVAvatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int LIVAvatarWidth = chatUIConfig.getLIVAvatarWidth();
        int LIVScreenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();
        int LIVAvatarTopAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        int LIVTimeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int LIVTimeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        if (chatUIConfig.isAvatarEnable()) {
            layoutParams.leftMargin = SizeUtils.dp2px(relativeLayout.getContext(), LIVScreenAvatarSpacing + LIVAvatarWidth + LIVAvatarMsgSpacing);
        } else {
            layoutParams.leftMargin = SizeUtils.dp2px(relativeLayout.getContext(), LIVScreenAvatarSpacing + LIVAvatarMsgSpacing);
        }
        layoutParams.bottomMargin = SizeUtils.dp2px(relativeLayout.getContext(), LIVMsgBodyMarginBottom);
        // Example: time margin 10, spacing 5, showTop true gives dp2px(30) + dp2px(5). Each part
        // is converted separately, so rounding can differ slightly from converting the sum.
        int topMargin = 0;
        if (isDisplayMsgRelativeLayoutTop) {
            topMargin += SizeUtils.dp2px(relativeLayout.getContext(), LIVTimeMarginTop + 20);
        }
        if (showFriendName) {
            topMargin += SizeUtils.dp2px(relativeLayout.getContext(), 20);
        }
        topMargin += SizeUtils.dp2px(relativeLayout.getContext(), LIVTimeNameVSpacing);
        // A negative avatar offset sets a floor on the top margin. With offset -12 and a 5 dp sum,
        // the margin becomes dp2px(12).
        if (LIVAvatarTopAlignMsgBgYOffset < 0 && topMargin < SizeUtils.dp2px(relativeLayout.getContext(), Math.abs(LIVAvatarTopAlignMsgBgYOffset))) {
            topMargin = SizeUtils.dp2px(relativeLayout.getContext(), Math.abs(LIVAvatarTopAlignMsgBgYOffset));
        }
        layoutParams.topMargin = topMargin;
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Inner content padding uses the same left, top, right, bottom order. A null array leaves the
     * current padding unchanged.
     */
    private void setMessageContentRelativeLayoutPadding(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        RelativeLayout relativeLayout = helper.getView(R.id.mv_mesaage_v_rl);
        Context context = relativeLayout.getContext();
        int[] LIVVideoMsgContentViewMargin = chatUIConfig.getLIVVideoMsgContentViewMargin();
        if (null != LIVVideoMsgContentViewMargin) {
            relativeLayout.setPadding(SizeUtils.dp2px(context, LIVVideoMsgContentViewMargin[0]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMargin[1]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMargin[2]),
                    SizeUtils.dp2px(context, LIVVideoMsgContentViewMargin[3]));
        }
    }

    /**
     * The thumbnail is always 167 by 125 dp, whatever width and height the message carries.
     */
    private void setImageViewLayoutParams(BaseViewHolder helper) {
        ImageView imageView = helper.getView(R.id.mv_name_tv);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = SizeUtils.dp2px(imageView.getContext(),125.0f);
        layoutParams.width = SizeUtils.dp2px(imageView.getContext(),167.0f);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(final BaseViewHolder helper, final DefaultVideoMessage1 defaultVideoMessage1, final IConfig iConfig, List<IMessage> iMessageList) {
        int position = helper.getPosition();
        helper.getView(R.id.mv_root_v).getContext();
        boolean showTop = false;
        TextView timeView = helper.getView(R.id.mv_time);
        // The first row always shows its timestamp and reserves top space for it.
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultVideoMessage1.getCreateTime()));
            showTop = true;
        } else {
            // Later rows compare with the message just above. This assumes iMessageList is indexed
            // like the adapter positions. Example: a 90000 ms gap exceeds 60000, so the time
            // shows; a 30000 ms gap hides it unless the message forces display.
            long difference = defaultVideoMessage1.getCreateTime() - iMessageList.get(position - 1).getCreateTime();
            if (difference > 60 * 1000 || defaultVideoMessage1.isForceDisplayTimestamp()) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultVideoMessage1.getCreateTime()));
                showTop = true;
            } else {
                // The time is set to GONE explicitly because a recycled row may still show it from
                // an earlier binding.
                timeView.setVisibility(View.GONE);
            }
        }
        // showTop must be settled before this point, because setRootViewLayoutParams sizes the top
        // margin from it.
        ChatUIConfig chatUIConfig = iConfig.getChatUIConfig();
        setTimeViewLayoutParams(helper, chatUIConfig);
        setAvatarLayoutParams(helper, chatUIConfig);
        setNameViewLayoutParams(helper, chatUIConfig);
        setRootViewLayoutParams(helper, chatUIConfig, showTop,false);
        setBubbleBackground(helper, chatUIConfig);
        setMessageRelativeLayoutPadding(helper, chatUIConfig);
        setMessageContentRelativeLayoutPadding(helper,chatUIConfig);
        setImageViewLayoutParams(helper);
        boolean msgBgImageUseOriginal = chatUIConfig.isMsgBgImageUseOriginal();

        // 1: in progress, 2: done, 3: failed
        int messageStatus = defaultVideoMessage1.getMessageStatus();
        // A status outside 1 to 3 leaves both indicators as the previous binding left them.
        if (messageStatus == 1) {
            helper.setVisible(R.id.progressbar1, true);
            helper.setVisible(R.id.iv_warn, false);
        } else if (messageStatus == 2) {
            helper.setVisible(R.id.progressbar1, false);
            helper.setVisible(R.id.iv_warn, false);
        } else if (messageStatus == 3) {
            helper.setVisible(R.id.progressbar1, false);
            helper.setVisible(R.id.iv_warn, true);
        }

        //头像处理
        ImageView headImageView = helper.getView(R.id.mv_receive_avatar);
        // The avatar is loaded by operator id, with a default drawable passed to the loader.
        if (chatUIConfig.isAvatarEnable()) {
            headImageView.setVisibility(View.VISIBLE);
            SdkCore.getInstance().getAvatarLoader().showOperatorAvatar(defaultVideoMessage1.getOperatorId(), headImageView, R.drawable.g800_ic_default_avater);
        } else {
            //隐藏
            headImageView.setVisibility(View.GONE);
        }

        // Tapping the thumbnail passes the video path and the message's width and height to the
        // configured handler.
        helper.setOnClickListener(R.id.mv_name_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = defaultVideoMessage1.getPath();
                iConfig.onVideoMessageClickListener(path, defaultVideoMessage1.getWidth(), defaultVideoMessage1.getHeight());
            }
        });
        helper.setOnClickListener(R.id.iv_warn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than at bind time, so the index
                // matches where the row sits at that moment.
                int adapterPosition = helper.getPosition();
                iConfig.reReceiveMediaMessage(adapterPosition, defaultVideoMessage1);
            }
        });
        RelativeLayout rootLayout = helper.getView(R.id.mv_root_v);
        // Taps on the row outside its child click targets go to onClickBlank.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });
        // Loads the thumbnail from the message path, with a placeholder drawable passed to the
        // loader.
        iConfig.loadDisplayFile((ImageView) helper.getView(R.id.mv_name_tv), defaultVideoMessage1.getPath(), R.drawable.custom_placeholder_32dp);
        View bubbleContentView = helper.getView(R.id.mv_receive_v);
        // With backgrounds hidden, the null background from setBubbleBackground is replaced by a
        // rectangle with 5 dp rounded corners in the received bubble color. A left margin of the
        // angle width is set, and bind returns early so the tint step below never runs.
        if (chatUIConfig.isVideoMsgBgHidden()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(rootLayout.getContext(), 5));
            gradientDrawable.setColor(SdkCore.getInstance().getUIConfig().getLIVReceivedBubbleBackgroundColor());
            bubbleContentView.setBackground(gradientDrawable);
            int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleContentView.getLayoutParams();
            layoutParams.setMargins(SizeUtils.dp2px(bubbleContentView.getContext(), LIVMsgBgImageAngleWidth), 0, 0, 0);
            bubbleContentView.setLayoutParams(layoutParams);
            return;
        }
        //设置背景
        if (!msgBgImageUseOriginal) {
            Drawable tempDrawable = bubbleContentView.getBackground();
            tempDrawable = DrawableCompatUtil.tintColor(tempDrawable, SdkCore.getInstance().getUIConfig().getLIVReceivedBubbleBackgroundColor());
            bubbleContentView.setBackground(tempDrawable.mutate());
        }
    }
}
