/*
 * Base class for chat-row binders: each subclass implements bind for one message type. The shared
 * helpers here size images within the view's min and max bounds, load avatars and set their
 * layout, set nickname margins, and show the per-row timestamp. Sizes read from ChatUIConfig are
 * dp values converted to pixels through DisplayUtils.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.ChatUIConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundRectImageView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

/**
 * bind receives the row's view holder, the message at that row, shared config and the full message
 * list, so a row can compare itself with its neighbours.
 */
public abstract class IHolder<T extends IMessage> {

    /**
     * 绑定View
     */
    public abstract void bind(BaseViewHolder holder, T data, IConfig config, List<IMessage> chatDataList);

    /**
     * Scales the image's reported size into the view's min and max bounds, keeping its aspect
     * ratio where the clamps allow.
     */
    final void adjustImageViewBounds(ImageView mImageView, float imageWidth, float imageHeight) {
        if (mImageView == null)
            return;
        float minWidth = mImageView.getMinimumWidth();
        float minHeight = mImageView.getMinimumHeight();
        float maxWidth = mImageView.getMaxWidth();
        float maxHeight = mImageView.getMaxHeight();
        // Unknown or non-positive sizes fall back to a fixed 130 x 174 dp box.
        if (imageWidth <= 0 || imageHeight <= 0) {
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.width = DisplayUtils.dp2px(130);
            lp.height = DisplayUtils.dp2px(174);
        } else if (imageWidth < minWidth || imageHeight < minHeight) {
            // Upscales by the larger ratio so both sides reach their minimum, then caps each side
            // at its max. For example, min 100 x 100, max 400 x 400 and a 50 x 80 image give r =
            // max(2, 1.25) = 2, so 100 x 160.
            float r = Math.max(minWidth / imageWidth, minHeight / imageHeight);
            imageWidth = Math.min(imageWidth * r, maxWidth);
            imageHeight = Math.min(imageHeight * r, maxHeight);
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.width = (int) imageWidth;
            lp.height = (int) imageHeight;
        } else if (imageWidth > maxWidth || imageHeight > maxHeight) {
            // Downscales by the smaller ratio so both sides fit, then floors each side at its min.
            // For example, an 800 x 200 image in the same bounds gives r = min(0.5, 2) = 0.5, so
            // 400 x 100.
            float r = Math.min(maxWidth / imageWidth, maxHeight / imageHeight);
            imageWidth = Math.max(imageWidth * r, minWidth);
            imageHeight = Math.max(imageHeight * r, minHeight);
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.width = (int) imageWidth;
            lp.height = (int) imageHeight;
        } else {
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.width = (int) imageWidth;
            lp.height = (int) imageHeight;
        }
        // The params were mutated in place, so requestLayout is what makes the new width and
        // height take effect.
        mImageView.requestLayout();

    }

    /**
     * Human agents go through the operator avatar loader keyed by bindId. Otherwise the robot
     * loader is used and bindId is ignored. Each case passes its own default drawable.
     */
    final void showAvatar(Long bindId, ImageView imageView, boolean isHumanCustomerService) {
        if (isHumanCustomerService) {
            int defaultResourceId
                    = SdkResources.DrawableIds.operator_avatar_default;
            LiveSession.getConfig().getAvatarLoader().showOperatorAvatar(
                    bindId, imageView, defaultResourceId);
        } else {
            //机器人客服头像
            final int defaultResourceId
                    = SdkResources.DrawableIds.robot_avatar_default;
            LiveSession.getConfig().getAvatarLoader().showRobotAvatar(imageView, defaultResourceId);
        }
    }

    void setAvatarLayoutParams(RoundRectImageView ivAvatar, ChatUIConfig chatUIConfig) {
        // When avatars are disabled, the view is hidden and none of the sizing below is applied.
        if (!chatUIConfig.isAvatarEnable()) {
            ivAvatar.setVisibility(View.GONE);
            return;
        }
        ivAvatar.setVisibility(View.VISIBLE);
        int screenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();
        int avatarCornerRadius = chatUIConfig.getLIVAvatarCornerRadius();
        int avatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int topAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();

        RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        // The avatar is square, with width and height both taken from the avatar width. The left
        // margin is the gap to the screen edge and the right margin the gap to the message.
        parameters.width = DisplayUtils.dp2px(avatarWidth);
        parameters.height = DisplayUtils.dp2px(avatarWidth);
        ivAvatar.setRoundPx(DisplayUtils.dp2px(avatarCornerRadius));
        parameters.leftMargin = DisplayUtils.dp2px(screenAvatarSpacing);
        parameters.topMargin = DisplayUtils.dp2px(topAlignMsgBgYOffset);
        parameters.rightMargin = DisplayUtils.dp2px(avatarMsgSpacing);
    }

    void setNameViewLayoutParams(TextView tvNick, ChatUIConfig chatUIConfig) {
        int timeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int msgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();

        RelativeLayout.LayoutParams parametersNick = (RelativeLayout.LayoutParams) tvNick.getLayoutParams();
        parametersNick.topMargin = DisplayUtils.dp2px(timeNameVSpacing);
        parametersNick.rightMargin = DisplayUtils.dp2px(msgBgImageAngleWidth);
        tvNick.setLayoutParams(parametersNick);
    }

    /**
     * The time strip shows on the first row, or when this message is more than 60 000 ms after the
     * previous one; exactly 60 000 ms keeps it hidden. Requires data ordered as the adapter rows
     * so that position - 1 is the prior message.
     */
    void bindTime(int position, ViewGroup llMessageTime, TextView tvMessageTime, IMessage message, List<IMessage> data) {
        //根据时间间隔判断是否显示时间
        if (position <= 0 || message.getCreateTime() - data.get(position - 1).getCreateTime() > 60 * 1000) {
            //只有大于60秒间隔，才显示
            llMessageTime.setVisibility(View.VISIBLE);
            tvMessageTime.setText(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            // GONE removes the whole strip from layout, so a row without a time takes no space for
            // it.
            llMessageTime.setVisibility(View.GONE);
        }
    }

    /**
     * Only the top margin changes; reassigning the params makes the view lay out again.
     */
    void setTimeViewLayoutParams(ViewGroup llMessageTime, ChatUIConfig chatUIConfig) {
        int timeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        RelativeLayout.LayoutParams timeParametersBack = (RelativeLayout.LayoutParams) llMessageTime.getLayoutParams();
        timeParametersBack.topMargin = DisplayUtils.dp2px(timeMarginTop);
        llMessageTime.setLayoutParams(timeParametersBack);
    }
}
