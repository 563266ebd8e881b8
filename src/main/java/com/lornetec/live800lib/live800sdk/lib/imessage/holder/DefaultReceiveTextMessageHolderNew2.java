/*
 * Binds one received text message row in the chat list from the message, the chat UI config and
 * the neighbouring messages. bind first decides whether a timestamp is shown, because
 * setRootViewLayoutParams adds space above the row only in that case. It then sizes and places the
 * avatar, name, bubble and text from config values given in dp, and sets the loading and resend
 * indicators from the message status. It wires the copy, resend and blank-area click handlers.
 * Last, it renders the content through the shared rich text processor and tints the bubble
 * background that setBubbleBackground set earlier in the same call.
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

public class DefaultReceiveTextMessageHolderNew2 extends IHolder<DefaultTextMessage1> {
    private TextView tv;
    /**
     * Built once per holder and reused for every bind, so the received URL colour is read from
     * LiveSession config when the holder is created, and that config must exist by then.
     */
    private RichTextProcessor richTextProcessor = new RichTextProcessor(LiveSession.getConfig().getStyleConfig().getLIVReceivedTextMsgURLColor());//解析器

    @Override
    public void bind(final BaseViewHolder helper, final DefaultTextMessage1 defaultTextMessage, final IConfig iConfig, List<IMessage> messageList) {
        // The adapter position both picks the timestamp rule and indexes messageList, so
        // messageList must be in the same order as the adapter rows.
        int position = helper.getPosition();
        helper.getView(SdkResources.ViewIds.root_layout).getContext();

        boolean isShowTime = false;
        TextView textView = helper.getView(SdkResources.ViewIds.time_text);
        // The first row always shows its time; later rows show it only when more than 60000 ms
        // have passed since the previous message, or when the message forces it.
        if (position == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultTextMessage.getCreateTime()));
            isShowTime = true;
        } else {
            // Strictly greater than: a previous message at 1000 and this one at 61000 give exactly
            // 60000, so no timestamp; at 62000 the gap is 61000 and the time shows.
            boolean isOneMinute = defaultTextMessage.getCreateTime() - messageList.get(position - 1).getCreateTime() > 60000;
            if (isOneMinute || defaultTextMessage.isForceDisplayTimestamp()) {
                textView.setVisibility(TextView.VISIBLE);
                textView.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultTextMessage.getCreateTime()));
                isShowTime = true;
            } else {
                textView.setVisibility(TextView.GONE);
            }
        }

        ChatUIConfig chatUIConfig = iConfig.getChatUIConfig();

        setTimeViewLayoutParams(helper, chatUIConfig);
        setAvatarLayoutParams(helper, chatUIConfig);
        setNameViewLayoutParams(helper, chatUIConfig);
        // The nickname flag is passed as false, so the root top margin never gets the extra 20 dp
        // for a name line.
        setRootViewLayoutParams(helper, chatUIConfig, isShowTime, false);//最外层RelativeLayout的lp
        setBubbleBackground(helper, chatUIConfig);
        setMessageRelativeLayoutPadding(helper, chatUIConfig);
        setMessageContentRelativeLayoutPadding(helper, chatUIConfig);
        setTextViewMaxWith(helper, chatUIConfig, iConfig.getScreenWidth());

        // Status 4 or 5 shows the spinner, 6 hides both indicators, and 7 shows only the resend
        // button; any other value leaves both views as the recycled row last had them.
        int messageStatus = defaultTextMessage.getMessageStatus();
        switch (messageStatus) {
            case 4:
            case 5:
                helper.setVisible(SdkResources.ViewIds.loading_view, true).setVisible(SdkResources.ViewIds.resend_view, false);
                break;
            case 6:
                helper.setVisible(SdkResources.ViewIds.loading_view, false).setVisible(SdkResources.ViewIds.resend_view, false);
                break;
            case 7:
                helper.setVisible(SdkResources.ViewIds.loading_view, false).setVisible(SdkResources.ViewIds.resend_view, true);
                break;
        }

        ImageView ic_avatar = helper.getView(SdkResources.ViewIds.avatar_image);
        // showAvatar is inherited and gets the operator id and the chat flag; with avatars
        // disabled the view is GONE and the root left margin is computed without the avatar width.
        if (chatUIConfig.isAvatarEnable()) {
            ic_avatar.setVisibility(View.VISIBLE);
            showAvatar(defaultTextMessage.getOperatorId(), ic_avatar, defaultTextMessage.isChat());
        } else {
            ic_avatar.setVisibility(View.GONE);
        }

        final TextView messageTv = helper.getView(SdkResources.ViewIds.message_text);//获取textView

        // Long press copies the displayed text after passing it through iConfig's emoticon
        // conversion, then shows a toast. It returns false, so Android treats the long click as
        // not consumed.
        messageTv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Context context = messageTv.getContext();
                CharSequence text = messageTv.getText().toString();
                ClipboardUtil.copy(iConfig.onContent2EmoticonContentListen(text.toString()), context);//拷贝到复制板
                Toast.makeText(context, context.getResources().getString(SdkResources.StringIds.copy_success), Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Resend hands iConfig the message id, the content as a string and the message object
        // itself.
        helper.setOnClickListener(SdkResources.ViewIds.resend_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.reSendTextMessage(defaultTextMessage.getId(), defaultTextMessage.getMessageContent().toString(), defaultTextMessage);
            }
        });

        helper.<RelativeLayout>getView(SdkResources.ViewIds.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });//为最外层的xml添加监听

        // Colour is set before the rich text processor fills the view, and the font size right
        // after it.
        messageTv.setTextColor(LiveSession.getConfig().getStyleConfig().getLIVReceivedTextMsgTextColor());
        richTextProcessor.setTextView(messageTv, defaultTextMessage.getMessageContent(), iConfig.getRichTextClickListener());//调用解析器的方法
        messageTv.setTextSize(chatUIConfig.getTextMsgFontSize());

        View bubbleView = helper.getView(SdkResources.ViewIds.bubble_layout);
        // The tint wraps the background that setBubbleBackground installed earlier in this bind,
        // so each bind starts again from the plain resource instead of tinting an already tinted
        // drawable.
        if (!chatUIConfig.isMsgBgImageUseOriginal()) {
            bubbleView.setBackground(DrawableCompatUtil.tintColor(bubbleView.getBackground(), LiveSession.getConfig().getStyleConfig().getLIVReceivedBubbleBackgroundColor()).mutate());
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is cast to
     * 28.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The left margin leaves room for the screen edge spacing, the avatar width when avatars are
     * shown, and the avatar-to-message gap. The top margin stacks the time block (20 dp plus the
     * time margin), an optional 20 dp name line, and the name spacing.
     */
    private void setRootViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig, boolean isShowTime, boolean isShowNickname) {
        RelativeLayout rootView = helper.getView(SdkResources.ViewIds.root_layout);

        int messageSpacing = chatUIConfig.getLIVMsgBodyMarginBottom();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rootView.getLayoutParams();

        int avatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();
        int avatarLeftMargin = chatUIConfig.getLIVScreenAvatarSpacing();
        int yOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        int nameVSpacing = chatUIConfig.getLIVTimeNameVSpacing();
        int nameMarginTop = chatUIConfig.getLIVTimeMarginTop();

        if (chatUIConfig.isAvatarEnable()) {
            lp.leftMargin = dp2px(rootView.getContext(), avatarLeftMargin + avatarWidth + avatarMsgSpacing);
        } else {
            lp.leftMargin = dp2px(rootView.getContext(), avatarLeftMargin + avatarMsgSpacing);
        }
        lp.bottomMargin = dp2px(rootView.getContext(), messageSpacing);

        int topMargin = 0;
        if (isShowTime) {
            // Each term is converted to pixels on its own. At density 2 with time margin 10 and
            // name spacing 5: 30 dp becomes 60 px and 5 dp becomes 10 px, for 70 px. A yOffset of
            // -40 then raises this to 80 px.
            topMargin += dp2px(rootView.getContext(), 20 + nameMarginTop);
        }
        if (isShowNickname) {
            topMargin += dp2px(rootView.getContext(), 20);
        }
        topMargin += dp2px(rootView.getContext(), nameVSpacing);

        //头像与msgBg顶部对齐时的y轴位移。若为负值，rootView的topMargin应该至少为abs(yOffset)
        if (yOffset < 0 && topMargin < dp2px(rootView.getContext(), Math.abs(yOffset))) {
            topMargin = dp2px(rootView.getContext(), Math.abs(yOffset));
        }
        lp.topMargin = topMargin;
        rootView.setLayoutParams(lp);
    }

    private void setNameViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        TextView nameView = helper.getView(SdkResources.ViewIds.name_text);
        int nameMarginVertical = chatUIConfig.getLIVTimeNameVSpacing();
        int msgBgSpacing = chatUIConfig.getLIVMsgBgImageAngleWidth();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        // The name's left margin equals the bubble angle width, so the name lines up with the
        // bubble.
        lp.topMargin = dp2px(nameView.getContext(), nameMarginVertical);
        lp.leftMargin = dp2px(nameView.getContext(), msgBgSpacing);
        nameView.setLayoutParams(lp);
    }

    private void setTimeViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        int nameMarginTop = chatUIConfig.getLIVTimeMarginTop();
        LinearLayout timeView = helper.getView(SdkResources.ViewIds.time_layout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        // The time block's top margin uses the same time margin value that setRootViewLayoutParams
        // adds when a timestamp is shown.
        lp.topMargin = SizeUtils.dp2px(timeView.getContext(), nameMarginTop);
        timeView.setLayoutParams(lp);
    }

    private void setAvatarLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        // When avatars are disabled the avatar layout params are left untouched; the avatar view
        // is hidden later in bind.
        if (!chatUIConfig.isAvatarEnable()) {
            return;
        }

        int avatarLeftMargin = chatUIConfig.getLIVScreenAvatarSpacing();
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();
        int avatarCornerRadius = chatUIConfig.getLIVAvatarCornerRadius();
        int avatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int yOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();

        RoundRectImageView avatarView = helper.getView(SdkResources.ViewIds.avatar_image);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        // The avatar is square, avatarWidth dp on each side, with corners rounded by the
        // configured radius in pixels.
        params.width = dp2px(avatarView.getContext(), (float) (avatarWidth));
        params.height = dp2px(avatarView.getContext(), (float) (avatarWidth));
        avatarView.setRoundPx(dp2px(avatarView.getContext(), avatarCornerRadius));


        params.leftMargin = dp2px(avatarView.getContext(), avatarLeftMargin);

        //设置头像与气泡的位置关系
        params.topMargin = dp2px(avatarView.getContext(), yOffset);

        params.rightMargin = dp2px(avatarView.getContext(), avatarMsgSpacing);
    }

    private void setBubbleBackground(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        int bgId = chatUIConfig.getLIVMsgBgImageForReceiving();
        RelativeLayout bubbleView = helper.getView(SdkResources.ViewIds.bubble_layout);
        // The background is reset from the resource on every bind, giving the later tint a fresh
        // drawable to work from.
        bubbleView.setBackgroundResource(bgId);
    }

    //内容与外层rel，四周的间距
    private void setMessageContentRelativeLayoutPadding(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        RelativeLayout contentRelativeLayout = helper.getView(SdkResources.ViewIds.message_content_layout);
        Context context = contentRelativeLayout.getContext();
        int[] textMsgContentMargin = chatUIConfig.getLIVTextMsgContentViewMargin();
        // The margin arrays are read in setPadding order: left, top, right, bottom. They must hold
        // at least four entries.
        contentRelativeLayout.setPadding(dp2px(context, textMsgContentMargin[0]),
                dp2px(context, textMsgContentMargin[1]),
                dp2px(context, textMsgContentMargin[2]),
                dp2px(context, textMsgContentMargin[3]));
    }

    //外层rel的padding
    private void setMessageRelativeLayoutPadding(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        RelativeLayout messageRelativeLayout = helper.getView(SdkResources.ViewIds.message_layout);
        Context context = messageRelativeLayout.getContext();
        int msgBgSpacing = chatUIConfig.getLIVMsgBgImageAngleWidth();
        int[] textMsgMargin = chatUIConfig.getLIVTextMsgViewMargin();
        // Only the left padding adds the bubble angle width on top of the configured margin.
        messageRelativeLayout.setPadding(dp2px(context, msgBgSpacing + textMsgMargin[0]),
                dp2px(context, textMsgMargin[1]),
                dp2px(context, textMsgMargin[2]),
                dp2px(context, textMsgMargin[3]));
    }

    /**
     * Max text width is the screen width minus every horizontal dp spacing on the row, converted
     * to pixels once.
     */
    private void setTextViewMaxWith(BaseViewHolder helper, ChatUIConfig chatUIConfig, int screenWidth) {
        final int minimumSpacing = chatUIConfig.getLIVMsgScreenMinSpacing();
        int avatarLeftMargin = chatUIConfig.getLIVScreenAvatarSpacing();
        int avatarMsgSpacing = chatUIConfig.getLIVAvatarMsgSpacing();
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();
        int msgBgSpacing = chatUIConfig.getLIVMsgBgImageAngleWidth();

        int[] textMsgMargin = chatUIConfig.getLIVTextMsgViewMargin();
        int[] textMsgContentMargin = chatUIConfig.getLIVTextMsgContentViewMargin();
        int textStartMargin = textMsgMargin[0];
        int textEndMargin = textMsgMargin[2];
        int textContentStartMargin = textMsgContentMargin[0];
        int textContentEndMargin = textMsgContentMargin[2];


        int leftMargin = chatUIConfig.isAvatarEnable() ? avatarLeftMargin + avatarWidth + avatarMsgSpacing : avatarLeftMargin + avatarMsgSpacing;
        TextView textView = helper.getView(SdkResources.ViewIds.message_text);
        Context context = textView.getContext();
        // With avatar: 10 + 40 + 8 = 58, plus angle width 6, view margins 4 + 4, content margins 8
        // + 8 and minimum spacing 50, gives 138 dp. At density 3 that is 414 px, so a 1080 px
        // screen allows 666 px.
        int spacingTotal = leftMargin + msgBgSpacing + textStartMargin + textEndMargin + textContentStartMargin + textContentEndMargin + minimumSpacing;
        int total = dp2px(context, spacingTotal);
        textView.setMaxWidth(screenWidth - total);
    }
}
