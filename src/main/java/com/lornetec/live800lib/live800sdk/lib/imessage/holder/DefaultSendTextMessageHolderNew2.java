/*
 * Renders one sent text message into a chat row. It first decides whether to show a timestamp by
 * comparing the message's create time with the previous entry in the list. It then sizes and
 * spaces the time row, avatar, name, root and bubble from ChatUIConfig dp values, and toggles the
 * sending spinner and resend button by message status. Finally it wires copy-on-long-press, resend
 * and blank-area callbacks to IConfig and styles the text. setTextViewMaxWith adds up the same
 * margins the padding helpers apply, so the text width leaves room for the avatar, bubble padding
 * and tail.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.ChatUIConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.ClipboardUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextProcessor;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundRectImageView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class DefaultSendTextMessageHolderNew2 extends IHolder<DefaultTextMessage1> {
    private TextView tv;
    /**
     * Built once per holder, so the sent-message link color is read from LiveSession when the
     * holder is created, not on each bind; LiveSession's config must already be set up at that
     * point.
     */
    private RichTextProcessor richTextProcessor = new RichTextProcessor(LiveSession.getConfig().getUIConfig().getLIVSentTextMsgURLColor());

    @Override
    public void bind(final BaseViewHolder holder, final DefaultTextMessage1 defaultTextMessage, final IConfig config, final List<IMessage> messageList) {
        // The adapter position doubles as an index into messageList, so the list passed in must be
        // the one the adapter displays, in the same order.
        final int position = holder.getPosition();
        holder.getView(SdkResources.ViewIds.root_rl).getContext();
        final TextView timeTv = holder.getView(SdkResources.ViewIds.time_tv);
        boolean needDisplayTimestamp = false;
        // The first row always gets a timestamp because there is no earlier message to compare
        // against.
        if (position == 0) {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultTextMessage.getCreateTime()));
            needDisplayTimestamp = true;
        } else {
            // A gap of 45,000 ms hides the time unless the message forces it; 61,000 ms shows it.
            // Exactly 60,000 ms still counts as within the minute and is hidden.
            IMessage lastMsg = messageList.get(position - 1);
            long diff = defaultTextMessage.getCreateTime() - lastMsg.getCreateTime();

            if (diff <= 60000L && !defaultTextMessage.isForceDisplayTimestamp()) {
                timeTv.setVisibility(View.GONE);
            } else {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultTextMessage.getCreateTime()));
                // This flag later makes setRootViewLayoutParams push the root down by the time
                // row's height.
                needDisplayTimestamp = true;
            }
        }
        // The helpers below each look up their own view and write layout params or padding, so
        // their order only matters for the bubble. setBubbleBackground resets the resource before
        // the tint near the end of bind is applied.
        final ChatUIConfig chatUIConfig = config.getChatUIConfig();

        //时间 位置 大小
        setTimeViewLayoutParams(holder, chatUIConfig);
        // 拜访者头像、大小
        setAvatarLayoutParams(holder, chatUIConfig);
        // 间隔
        setNameViewLayoutParams(holder, chatUIConfig);
        // 间隔、距离头像&屏幕右侧的距离
        setRootViewLayoutParams(holder, chatUIConfig, needDisplayTimestamp, false);
        // 背景
        setBubbleBackground(holder, chatUIConfig);
        // 间距
        setMessageRelativeLayoutPadding(holder, chatUIConfig);
        setMessageContentRelativeLayoutPadding(holder, chatUIConfig);
        // TextView宽度最大值
        setTextViewMaxWith(holder, chatUIConfig, config.getScreenWidth());

        // Statuses 4 and 5 show the spinner, 6 shows neither, and 7 shows the resend button. Any
        // other status leaves both views as a previous bind of this row left them.
        switch (defaultTextMessage.getMessageStatus()) {
            case 4:
            case 5:
                holder.setVisible(SdkResources.ViewIds.sending_pb, true)
                        .setVisible(SdkResources.ViewIds.resend_iv, false);
                break;
            case 6:
                holder.setVisible(SdkResources.ViewIds.sending_pb, false)
                        .setVisible(SdkResources.ViewIds.resend_iv, false);
                break;
            //显示重发按钮
            case 7:
                holder.setVisible(SdkResources.ViewIds.sending_pb, false)
                        .setVisible(SdkResources.ViewIds.resend_iv, true);
                break;
        }

        final ImageView avatarIv = holder.getView(SdkResources.ViewIds.avatar_iv);
        // When the sending avatar is turned off, the margin and max-width helpers also leave out
        // the avatar width, so the bubble moves right to fill the space.
        if (chatUIConfig.isAvatarEnableForSending()) {
            avatarIv.setVisibility(View.VISIBLE);
            LiveSession.getConfig().getAvatarLoader().showVisitorAvatar(avatarIv, SdkResources.DrawableIds.default_visitor_avatar);
        } else {
            avatarIv.setVisibility(View.GONE);
        }

        final TextView messageTv = holder.getView(SdkResources.ViewIds.message_tv);
        messageTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Context context = messageTv.getContext();
                String content = messageTv.getText().toString();
                // The displayed text is passed through the config's emoticon conversion before
                // copying, so the clipboard gets whatever form that callback returns, not the raw
                // rendered text.
                content = config.onContent2EmoticonContentListen(content).toString();
                ClipboardUtil.copy(content, context);
                Toast.makeText(context, context.getResources().getString(SdkResources.StringIds.copied_toast), Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view still runs after the copy and toast.
                return false;
            }
        });

        holder.setOnClickListener(SdkResources.ViewIds.resend_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend is handed to the config with the message id, content string and the
                // message object. This holder itself does not remove the message from the list.
                config.reSendTextMessage(defaultTextMessage.getId(), defaultTextMessage.getMessageContent().toString(), defaultTextMessage);
            }
        });

        RelativeLayout rootRl = holder.getView(SdkResources.ViewIds.root_rl);
        rootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on empty parts of the row are reported to the config; taps on the bubble's
                // own children with listeners do not reach here.
                config.onClickBlank();
            }
        });
        // Text color comes from LiveSession's UI config, while font size comes from the
        // chatUIConfig passed in through IConfig.
        messageTv.setTextColor(LiveSession.getConfig().getUIConfig().getLIVSentTextMsgTextColor());
        messageTv.setTextSize(chatUIConfig.getTextMsgFontSize());
        // The processor renders the content and routes taps on rich-text spans to the config's
        // listener.
        richTextProcessor.setTextView(messageTv, defaultTextMessage.getMessageContent(), config.getRichTextClickListener());

        View bubbleView = holder.getView(SdkResources.ViewIds.bubble_rl);
        // The tint applies only when the config does not ask for the original bubble image.
        // mutate() is called so the tinted drawable does not share state with other uses of the
        // same resource.
        if (!chatUIConfig.isMsgBgImageUseOriginal()) {
            bubbleView.setBackground(DrawableCompatUtil.tintColor(bubbleView.getBackground(), LiveSession.getConfig().getUIConfig().getLIVSentBubbleBackgroundColor()).mutate());
        }
    }

    /**
     * Runs on every bind, so a recycled row gets a fresh background resource before bind possibly
     * tints it again.
     */
    private void setBubbleBackground(BaseViewHolder holder, ChatUIConfig chatUIConfig) {

        int resId = chatUIConfig.getLIVMsgBgImageForSending();

        RelativeLayout rl = holder.getView(SdkResources.ViewIds.bubble_rl);

        //发送消息文本背景
        rl.setBackgroundResource(resId);
    }

    /**
     *  间隔、距离头像&屏幕右侧的距离
     * @param holder
     * @param chatUIConfig
     * @param needDisplayTimestamp
     */
    private void setRootViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig, boolean needDisplayTimestamp, boolean isFisrtMessage) {
        // Right margin example: screen-avatar spacing 10, avatar-message spacing 8 and avatar
        // width 40 give 58 dp with the avatar shown, or 18 dp without it. Top margin adds
        // LIVTimeMarginTop + 20 dp when a timestamp is shown, 20 dp for a first message (bind
        // always passes false), and then the time-name spacing.
        RelativeLayout rl = holder.getView(SdkResources.ViewIds.root_rl);

        /**
         * 气泡和气泡之间的间隔
         */
        int LIVMsgBodyMarginBottom = chatUIConfig.getLIVMsgBodyMarginBottom();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();

        /**
         * 头像距屏幕右侧距离 + 头像距消息框距离 + 头像宽度
         */
        int LIVAvatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int LIVAvatarWidth = chatUIConfig.getLIVAvatarWidth();
        int LIVScreenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();
        int LIVAvatarTopAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        int LIVTimeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int LIVTimeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        int rightMargin = LIVScreenAvatarSpacing + LIVAvatarMsgSpacing;
        if (chatUIConfig.isAvatarEnableForSending()) {
            rightMargin =  rightMargin + LIVAvatarWidth;
        }
        // Each term is converted from dp separately below, so a sum can differ by a pixel from
        // converting the total once.
        layoutParams.rightMargin = dp2px(rl.getContext(), rightMargin);
        layoutParams.bottomMargin = dp2px(rl.getContext(), LIVMsgBodyMarginBottom);

        int topMargin = 0;
        if (needDisplayTimestamp) {
            topMargin = topMargin + dp2px(rl.getContext(), LIVTimeMarginTop + 20);
        }
        int fixedSpacing = 20;
        if (isFisrtMessage) {
            topMargin = topMargin + dp2px(rl.getContext(), fixedSpacing);
        }
        topMargin = topMargin + dp2px(rl.getContext(), LIVTimeNameVSpacing);

        // With a negative avatar offset the avatar sits higher than the bubble, so the top margin
        // is raised to at least its absolute value. For example, offset -12, no timestamp and
        // spacing 5 give 5 dp, which is raised to 12 dp.
        if (LIVAvatarTopAlignMsgBgYOffset < 0 && topMargin < dp2px(rl.getContext(), Math.abs(LIVAvatarTopAlignMsgBgYOffset))) {
            topMargin = dp2px(rl.getContext(), Math.abs(LIVAvatarTopAlignMsgBgYOffset));
        }
        layoutParams.topMargin = topMargin;
        rl.setLayoutParams(layoutParams);
    }

    /**
     * 时间距离顶部间隔
     * @param holder
     * @param chatUIConfig
     */
    private void setTimeViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        // Applies the configured top margin to the time row container in every bind, whether or
        // not the time text is visible.
        int LIVTimeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        LinearLayout rootLayout = holder.getView(SdkResources.ViewIds.time_ll);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(rootLayout.getContext(), LIVTimeMarginTop);
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     *  拜访者头像、大小
     * @param holder
     * @param chatUIConfig
     */
    private void setAvatarLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        // When the avatar is disabled, nothing is written, so the avatar view keeps whatever
        // params it already had.
        if (!chatUIConfig.isAvatarEnableForSending()) {
            return;
        }
        /**
         * 头像距屏幕右侧距离
         */
        int spacing1 = chatUIConfig.getLIVScreenAvatarSpacing();

        /**
         * 头像宽高
         */
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();

        /**
         * 头像圆角
         */
        int LIVAvatarCornerRadius = chatUIConfig.getLIVAvatarCornerRadius();

        /**
         * 头像距消息框距离
         */
        int LIVAvatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();

        /**
         * 头像y轴偏移量
         */

        int LIVAvatarTopAlignMsgBgYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();

        RoundRectImageView avatarIv = holder.getView(SdkResources.ViewIds.avatar_iv);

        RelativeLayout.LayoutParams avatarIvLayoutParams = (RelativeLayout.LayoutParams) avatarIv.getLayoutParams();

        // Width and height both come from the single avatar width value, so the avatar is always
        // square.
        avatarIvLayoutParams.width = dp2px(avatarIv.getContext(), avatarWidth);
        avatarIvLayoutParams.height = dp2px(avatarIv.getContext(), avatarWidth);
        avatarIv.setRoundPx(dp2px(avatarIv.getContext(), LIVAvatarCornerRadius));
        avatarIvLayoutParams.rightMargin = dp2px(avatarIv.getContext(), spacing1);
        // A negative offset becomes a negative margin and lifts the avatar; dp2px rounds it toward
        // zero, so -12 dp at density 2.0 gives -23 px.
        avatarIvLayoutParams.topMargin = dp2px(avatarIv.getContext(), LIVAvatarTopAlignMsgBgYOffset);
        avatarIvLayoutParams.leftMargin = dp2px(avatarIv.getContext(), LIVAvatarMsgSpacing);
    }

    /**
     * 间距
     * @param holder
     * @param chatUIConfig
     */
    private void setMessageRelativeLayoutPadding(BaseViewHolder holder, ChatUIConfig chatUIConfig) {

        // Padding arrays are ordered left, top, right, bottom to match setPadding. The tail width
        // is added on the right because the sent bubble's tail is on that side. The
        // sending-specific array wins whenever it is non-null.
        RelativeLayout messageRl = holder.getView(SdkResources.ViewIds.message_rl);
        Context context = messageRl.getContext();

        /**
         * 拜访者角的宽度
         */
        int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();

        /**
         拜访者气泡内容距离气泡上下左右的间隙
         */

        int[] defaultTextMsgViewMargin = chatUIConfig.getLIVTextMsgViewMargin();
        int[] textMsgViewMarginForSending = chatUIConfig.getLIVTextMsgViewMarginForSending();
        if (textMsgViewMarginForSending != null) {
            messageRl.setPadding(
                    dp2px(context, textMsgViewMarginForSending[0]),
                    dp2px(context, textMsgViewMarginForSending[1]),
                    dp2px(context, LIVMsgBgImageAngleWidth + textMsgViewMarginForSending[2]),
                    dp2px(context, textMsgViewMarginForSending[3])
            );
        } else {
            messageRl.setPadding(
                    dp2px(context, defaultTextMsgViewMargin[0]),
                    dp2px(context, defaultTextMsgViewMargin[1]),
                    dp2px(context, LIVMsgBgImageAngleWidth + defaultTextMsgViewMargin[2]),
                    dp2px(context, defaultTextMsgViewMargin[3])
            );
        }
    }

    /**
     *  间隔
     * @param holder
     * @param chatUIConfig
     */
    private void setNameViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        // Sets the name label's top gap and indents it from the right by the bubble tail width, so
        // it lines up with the bubble body.
        final TextView nameTv = holder.getView(SdkResources.ViewIds.name_tv);
        /**
         * 时间名称间隙
         */
        int LIVTimeNameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();

        /**
         * 角的宽度
         */
        int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameTv.getLayoutParams();
        layoutParams.topMargin = dp2px(nameTv.getContext(), LIVTimeNameVSpacing);
        layoutParams.rightMargin = dp2px(nameTv.getContext(), 0 + LIVMsgBgImageAngleWidth);

        nameTv.setLayoutParams(layoutParams);
    }

    /**
     * 间距
     * @param holder
     * @param chatUIConfig
     */
    private void setMessageContentRelativeLayoutPadding(BaseViewHolder holder, ChatUIConfig chatUIConfig) {

        // Inner padding uses the same choice as the outer padding: the sending-specific array if
        // present, otherwise the default. Here no tail width is added.
        RelativeLayout messageContentRl = holder.getView(SdkResources.ViewIds.message_content_rl);
        Context context = messageContentRl.getContext();

        /**
         * 拜访者气泡内容距离气泡上下左右的间隙
         */

        int[] defaultVisitorTextMsgContentViewMargin = chatUIConfig.getLIVTextMsgContentViewMargin();
        int[] visitorTextMsgContentViewMarginForSending = chatUIConfig.getLIVTextMsgContentViewMarginForSending();
        if (visitorTextMsgContentViewMarginForSending != null) {
            messageContentRl.setPadding(
                    dp2px(context, visitorTextMsgContentViewMarginForSending[0]),
                    dp2px(context, visitorTextMsgContentViewMarginForSending[1]),
                    dp2px(context, visitorTextMsgContentViewMarginForSending[2]),
                    dp2px(context, visitorTextMsgContentViewMarginForSending[3])
            );
        } else {
            messageContentRl.setPadding(
                    dp2px(context, defaultVisitorTextMsgContentViewMargin[0]),
                    dp2px(context, defaultVisitorTextMsgContentViewMargin[1]),
                    dp2px(context, defaultVisitorTextMsgContentViewMargin[2]),
                    dp2px(context, defaultVisitorTextMsgContentViewMargin[3])
            );
        }
    }

    /**
     * 文本框头像、 marin 、最大宽度
     * @param holder
     * @param chatUIConfig
     */
    private void setTextViewMaxWith(BaseViewHolder holder, ChatUIConfig chatUIConfig, int screenWidth) {
        /**
         * 拜访者消息框 - 距屏幕最小间隙
         */
        int LIVMsgScreenMinSpacing = chatUIConfig.getLIVMsgScreenMinSpacing();

        /**
         * 头像距屏幕右侧的距离
         */
        int screenAvatarSpacing = chatUIConfig.getLIVScreenAvatarSpacing();

        /**
         * 头像距消息框距离
         */
        int avatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();

        /**
         * 头像宽度
         */
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();

        /**
         * 拜访者角的宽度
         */
        int LIVMsgBgImageAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();

        /**
         拜访者气泡内容距离气泡上下左右的间隙
         */
        int[] defaultTextMsgViewMargin = chatUIConfig.getLIVTextMsgViewMargin();
        int[] textMsgViewMarginForSending = chatUIConfig.getLIVTextMsgViewMarginForSending();
        /**
         拜访者气泡内容距离气泡上下左右的间隙
         */
        int[] defaultTextMsgContentViewMargin = chatUIConfig.getLIVTextMsgContentViewMargin();
        int[] textMsgContentViewMarginForSending = chatUIConfig.getLIVTextMsgContentViewMarginForSending();
        // The left and right values are chosen exactly as in the two padding helpers, so the width
        // deducted matches the padding actually applied.
        int textViewMarginLeft = textMsgViewMarginForSending != null ? textMsgViewMarginForSending[0] : defaultTextMsgViewMargin[0];
        int textViewMarginRight = textMsgViewMarginForSending != null ? textMsgViewMarginForSending[2] : defaultTextMsgViewMargin[2];
        int contentViewMarginLeft = textMsgContentViewMarginForSending != null ? textMsgContentViewMarginForSending[0] : defaultTextMsgContentViewMargin[0];
        int contentViewMarginRight = textMsgContentViewMarginForSending != null ? textMsgContentViewMarginForSending[2] : defaultTextMsgContentViewMargin[2];

        /**
         * 屏幕宽度
         */
        int maxWidth = screenWidth;
        // 需要扣除的间距总和（dp）
        int spacing = screenAvatarSpacing + (chatUIConfig.isAvatarEnableForSending() ? avatarWidth : 0 )
                        + avatarMsgSpacing + textViewMarginLeft + textViewMarginRight
                + contentViewMarginLeft + contentViewMarginRight
                + LIVMsgScreenMinSpacing + LIVMsgBgImageAngleWidth;
        TextView textView = holder.getView(SdkResources.ViewIds.message_tv);
        // Example: screen 1080 px at density 3 with a spacing sum of 142 dp (426 px) gives a max
        // width of 654 px. Only the total is converted to px here, unlike the per-term conversion
        // in the root helper.
        textView.setMaxWidth(maxWidth - dp2px(textView.getContext(), spacing));
    }

    /**
     * Rounds half up for positive values, so 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px. A
     * negative input truncates toward zero after the offset is added.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
