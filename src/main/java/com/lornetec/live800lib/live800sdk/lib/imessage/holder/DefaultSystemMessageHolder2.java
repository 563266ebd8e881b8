/*
 * Binds a system-notice chat row. It decides whether to show a timestamp above the row, sets the
 * time strip and the row's outer margins from ChatUIConfig, then styles and fills the notice text
 * through a rich text processor. The timestamp decision feeds the root margins, so the time
 * handling must run before setRootViewLayoutParams. Sizes in the config are dp values, converted
 * to pixels by a local dp2px helper that uses the view's display density.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.ChatUIConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultSystemMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextProcessor;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundRectImageView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class DefaultSystemMessageHolder2 extends IHolder<DefaultSystemMessage> {

    /**
     * One processor is created per holder instance and reused for every bind; its constructor
     * receives a colour string.
     */
    private RichTextProcessor richTextProcessor = new RichTextProcessor("#7791ff");

    @Override
    public void bind(BaseViewHolder holder, DefaultSystemMessage message, IConfig config, List<IMessage> data) {
        int position = holder.getPosition();

        holder.getView(SdkResources.ViewIds.rl_root_view);

        // Kept in a local because the root margin below adds extra top space only when the
        // timestamp is visible.
        final boolean shouldShowTime;
        TextView tvMessageTime = holder.getView(SdkResources.ViewIds.tv_message_time);
        // Shows the time on the first row, or when this message is more than 60 000 ms newer than
        // the previous one in data. For example, previous at t=0 and this at t=61 000 shows it,
        // while exactly 60 000 hides it. Requires data to hold messages in adapter order so that
        // position - 1 is the prior row.
        if (position == 0 || message.getCreateTime() - data.get(position - 1).getCreateTime() > 60 * 1000) {
            shouldShowTime = true;
            tvMessageTime.setVisibility(View.VISIBLE);
            tvMessageTime.setText(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            //只有大于60秒间隔，才显示
            shouldShowTime = false;
            // GONE rather than INVISIBLE, so a hidden time takes no height in a recycled row.
            tvMessageTime.setVisibility(View.GONE);
        }

        ChatUIConfig chatUIConfig = config.getChatUIConfig();

        setTimeViewLayoutParams(holder, chatUIConfig);
        setRootViewLayoutParams(holder, chatUIConfig, shouldShowTime, false);
        setMessageRelativeLayoutPadding(holder, chatUIConfig);

        //系统消息
        TextView tvSystemMessage = holder.getView(SdkResources.ViewIds.tv_system_message);
        // Colour comes from the global session style config, while size comes from the per-chat
        // ChatUIConfig.
        tvSystemMessage.setTextColor(LiveSession.getConfig().getStyleConfig().getLIVSystemMsgColor());
        tvSystemMessage.setTextSize(chatUIConfig.getSysMsgFontSize());
        richTextProcessor.setTextView(tvSystemMessage, message.getMessageContent(), config.getRichTextClickListener());
    }

    /**
     * Sets only the top margin of the time strip, converting the configured dp value with this
     * view's density.
     */
    private void setTimeViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        int timeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        LinearLayout llMessageTime = holder.getView(SdkResources.ViewIds.ll_message_time);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMessageTime.getLayoutParams();
        layoutParams.topMargin = dp2px(llMessageTime.getContext(), timeMarginTop);
        llMessageTime.setLayoutParams(layoutParams);
    }

    /**
     * 设置头像
     */
    private void setAvatarLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        if (!chatUIConfig.isAvatarEnableForSending()) {
            return;
        }
        int screenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();
        int avatarCornerRadius = chatUIConfig.getLIVAvatarCornerRadius();
        int avatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int topAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();

        RoundRectImageView ivAvatar = holder.getView(SdkResources.ViewIds.iv_avatar);
        RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        parameters.width = dp2px(ivAvatar.getContext(), avatarWidth);
        parameters.height = dp2px(ivAvatar.getContext(), avatarWidth);
        ivAvatar.setRoundPx(dp2px(ivAvatar.getContext(), avatarCornerRadius));
        parameters.rightMargin = dp2px(ivAvatar.getContext(), screenAvatarSpacing);
        parameters.topMargin = dp2px(ivAvatar.getContext(), topAlignMsgBgYOffset);
        parameters.leftMargin = dp2px(ivAvatar.getContext(), avatarMsgSpacing);
    }

    /**
     * 名称显示设置
     */
    private void setNameViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        TextView tvNick = holder.getView(SdkResources.ViewIds.tv_nick);
        int timeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int msgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();

        RelativeLayout.LayoutParams parametersNick = (RelativeLayout.LayoutParams) tvNick.getLayoutParams();
        parametersNick.topMargin = dp2px(tvNick.getContext(), timeNameVSpacing);
        parametersNick.rightMargin = dp2px(tvNick.getContext(), msgBgImageAngleWidth);
        tvNick.setLayoutParams(parametersNick);
    }

    private void setMessageRelativeLayoutPadding(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        RelativeLayout rl = holder.getView(SdkResources.ViewIds.rl_message);
        Context context = rl.getContext();
        int padding = chatUIConfig.getLIVMsgBgImageAngleWidth();
    }

    /**
     * The top margin stacks the time margin when the time is shown plus the vertical spacing. For
     * example, timeMarginTop 10 and timeNameVSpacing 8 at density 2 give dp2px(30)=60 plus
     * dp2px(8)=16, a 76 px top margin, or 16 px with no time. Left and right margins both use the
     * system message minimum screen spacing, insetting the notice equally from both screen edges.
     */
    private void setRootViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig, boolean shouldShowTime, boolean addFontPadding) {

        RelativeLayout rlRootView = holder.getView(SdkResources.ViewIds.rl_root_view);
        int bottom = chatUIConfig.getLIVMsgBodyMarginBottom();
        int sysMsgScreenMinSpacing = chatUIConfig.getSysMsgScreenMinSpacing();
        RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams) rlRootView.getLayoutParams();

        int timeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int timeMarginTop = chatUIConfig.getLIVTimeMarginTop();

        parameters.bottomMargin = dp2px(rlRootView.getContext(), bottom);
        int tempTop = 0;
        if (shouldShowTime) {
            // A fixed 20 dp is added to the configured time margin before conversion, so the two
            // are rounded together as one value.
            tempTop += dp2px(rlRootView.getContext(), timeMarginTop + 20);
        }
        tempTop += dp2px(rlRootView.getContext(), timeNameVSpacing);
        parameters.topMargin = tempTop;
        parameters.rightMargin = dp2px(rlRootView.getContext(), sysMsgScreenMinSpacing);
        parameters.leftMargin = dp2px(rlRootView.getContext(), sysMsgScreenMinSpacing);
        // Reassigning the params makes the view request a new layout with the changed margins.
        rlRootView.setLayoutParams(parameters);
    }

    /**
     * Rounds to the nearest pixel for positive input by adding 0.5 before truncation; e.g. 7 dp at
     * density 1.5 gives 10.5 + 0.5 = 11 px.
     */
    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
