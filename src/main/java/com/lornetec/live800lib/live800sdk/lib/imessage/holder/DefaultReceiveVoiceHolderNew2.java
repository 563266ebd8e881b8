/*
 * Binds a received voice message into a chat row. It sizes the voice bar from the clip length,
 * shows the length in seconds, and makes a tap on the message toggle playback through a
 * VoicePlayer kept on the message object. bind first prepares that player with initVoicePlayer. It
 * then decides whether to show a timestamp by comparing with the previous list entry, and applies
 * margins, bubble background and paddings from ChatUIConfig, converting dp values to pixels. Next
 * it maps the status code to progress and retry visibility and loads the operator avatar. It tints
 * the bubble and duration text last, because the tint works on the background set earlier in the
 * same call.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.ChatUIConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.VoicePlayer;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundRectImageView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.VoiceImageView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources.DrawableIds;
import com.lornetec.live800sdk.SdkResources.ViewIds;

import java.util.List;
import java.util.Locale;

public class DefaultReceiveVoiceHolderNew2 extends IHolder<DefaultVoiceMessage1> {

    /**
     * 依赖语音时长的S型曲线公式获取声音消息的宽度
     * @param maxVoiceMessageWidth 最大声音消息的宽度
     * @param voiceDuration 声音时长
     */
    private int getVoiceMessageWidthByDuration(int maxVoiceMessageWidth, long voiceDuration) {
        // Logistic curve: fraction = 1 / (1 + e^(-(d - 10) / 10)), so 10 s gives 0.5, 0 s gives
        // about 0.269 and 30 s about 0.881 of the maximum width.
        double exponent = voiceDuration - 10;
        exponent = exponent * 0.1 * (-1);
        double defaultX = 1 / (1 + Math.exp(exponent));
        // For ordinary durations the fraction lies strictly between 0 and 1. Very large durations
        // round it to exactly 1.0, which still passes. If the duration is so negative that
        // Math.exp overflows to infinity, the fraction is 0 and the full width is returned.
        if (defaultX > 0 && defaultX <= 1) {
            // The cast truncates toward zero, so the result never exceeds the maximum.
            return (int)(maxVoiceMessageWidth * defaultX);
        } else {
            return maxVoiceMessageWidth;
        }
    }

    /**
     * The pause icon uses the same received "playing" theme colour as the playing icon. Each call
     * builds a new tinted drawable.
     */
    private Drawable getVoicePauseDrawable() {
        return DrawableCompatUtil.tintColor(
                DrawableIds.ic_voice_pause,
                LiveSession.getConfig().getThemeConfig().getLIVReceivedVoiceMsgPlayingColor());
    }

    private Drawable getVoicePlayingDrawable() {
        return DrawableCompatUtil.tintColor(
                DrawableIds.ic_voice_playing,
                LiveSession.getConfig().getThemeConfig().getLIVReceivedVoiceMsgPlayingColor());
    }

    /**
     * The anonymous listeners below capture helper and the message. Each listener reads the
     * adapter position when it is clicked, not when bind runs.
     */
    @Override
    public void bind(BaseViewHolder helper, final DefaultVoiceMessage1 defaultVoiceMessage, final IConfig iConfig, final List<IMessage> mListDatas) {
        helper.convertView.getContext();
        final VoiceImageView voiceImageView = helper.getView(ViewIds.iv_voice);

        ImageView playImageView = helper.getView(ViewIds.iv_voice_play);

        // initVoicePlayer must run before the click listener is attached. It guarantees the
        // message holds a non-null VoicePlayer, and onClick dereferences that player without a
        // null check.
        initVoicePlayer(defaultVoiceMessage, iConfig, voiceImageView, playImageView);

        ChatUIConfig chatUIConfig = iConfig.getChatUIConfig();

        ViewGroup bubbleView = helper.getView(ViewIds.rl_bubble);

        // 根据语音时长计算语音消息的宽度，不小于最小宽度
        long voiceDurationSecond = defaultVoiceMessage.getDurationTime() / 1000;
        // The duration above is milliseconds divided by 1000 with integer division, so 1999 ms
        // counts as 1 s. Both width bounds are in pixels, which keeps the curve result in pixels
        // too.
        int minVoiceMessageWidth = DisplayUtils.toPx(52f);
        int maxVoiceMessageWidth = DisplayUtils.toPx(160f);
        int defaultVoiceMessageWidth = getVoiceMessageWidthByDuration(maxVoiceMessageWidth, voiceDurationSecond);

        ViewGroup.LayoutParams params = voiceImageView.getLayoutParams();
        // Short clips fall under the 52 dp floor. For example, 0 s gives about 0.269 × 160 dp ≈ 43
        // dp, so 52 dp is used, while 5 s gives about 0.378 × 160 dp ≈ 60 dp.
        params.width = Math.max(defaultVoiceMessageWidth, minVoiceMessageWidth);

        TextView tvVoiceDuration = helper.getView(ViewIds.tv_voice_duration);
        // Locale.US keeps ASCII digits whatever the device locale, so the label reads, for
        // example, 12'.
        tvVoiceDuration.setText(String.format(Locale.US, "%d'", voiceDurationSecond));

        // A tap always marks the message read and hides the unread dot, even when no audio path
        // exists to play.
        helper.setOnClickListener(ViewIds.rl_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultVoiceMessage.setRead(true);
                helper.setVisible(ViewIds.iv_unread_dot, false);
                // With no local path the tap ends here, but the read flag set above stays set.
                if (TextUtils.isEmpty(defaultVoiceMessage.getPath())) {
                    return;
                }
                VoicePlayer player = defaultVoiceMessage.getVoicePlayer();
                // The message's play flag is set here before play() or stop(). The listener
                // installed in initVoicePlayer also sets it from the player's own start and stop
                // callbacks.
                if (!player.isPlaying()) {
                    defaultVoiceMessage.setPlay(true);
                    player.play();
                } else {
                    defaultVoiceMessage.setPlay(false);
                    player.stop();
                }
            }
        });

        int position = helper.getPosition();
        helper.getView(ViewIds.rl_root);
        TextView timeTextView = helper.getView(ViewIds.tv_time);

        // This flag is passed to setRootViewLayoutParams as isShowTimeView, so a visible timestamp
        // also pushes the row's root down.
        boolean isMarginTop = false;
        // A timestamp shows on the first row, when more than 60,000 ms have passed since the
        // previous message, or when forced. Checking position == 0 first keeps get(position - 1)
        // from being called with -1. Example: previous at 10:00:00 and this at 10:01:30 gives 90
        // s, so it is shown.
        if (position == 0 || (defaultVoiceMessage.getCreateTime() - mListDatas.get(position - 1).getCreateTime()) > 60 * 1000
                || defaultVoiceMessage.isForceDisplayTimestamp()) {
            isMarginTop = true;
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultVoiceMessage.getCreateTime()));
        } else {
            timeTextView.setVisibility(View.GONE);
        }

        setTimeViewLayoutParams(helper, chatUIConfig);
        setAvatarLayoutParams(helper, chatUIConfig);
        setNameViewLayoutParams(helper, chatUIConfig);
        // The name row is never shown by this holder, so false is passed and no extra 20 dp is
        // added.
        setRootViewLayoutParams(helper, chatUIConfig, isMarginTop, false);
        // 设置气泡背景
        setBubbleBackground(helper, chatUIConfig);
        // 设置气泡背景边距
        setMessageRelativeLayoutPadding(helper, chatUIConfig);
        // 设置消息内容边距
        setMessageContentRelativeLayoutPadding(helper, chatUIConfig);

        int messageStatus = defaultVoiceMessage.getMessageStatus();
        if (messageStatus == 6) {
            //这种状态不应该有菊花转圈，也不应该显示发送失败的提示
            helper.setVisible(ViewIds.pb_progress, false).setVisible(ViewIds.iv_retry, false);
        }
        if (messageStatus == 6) {
            //这种状态不应该有菊花转圈，也不应该显示发送失败的提示
            helper.setVisible(ViewIds.pb_progress, false).setVisible(ViewIds.iv_retry, false);
        }
        // Status 7 shows retry only and 5 shows progress only; 4 and 6 hide both. Any other code
        // leaves both views as the recycled row last had them.
        if (messageStatus == 7) {
            helper.setVisible(ViewIds.pb_progress, false)
                    .setVisible(ViewIds.iv_retry, true);
        } else if (messageStatus == 5) {
            helper.setVisible(ViewIds.pb_progress, true)
                    .setVisible(ViewIds.iv_retry, false);
        } else if (messageStatus == 4) {
            helper.setVisible(ViewIds.pb_progress, false)
                    .setVisible(ViewIds.iv_retry, false);
        }

        ImageView ivAvatar = helper.getView(ViewIds.iv_avatar);
        // The operator avatar is looked up by the message's operator id, with a default drawable
        // passed in as well.
        if (chatUIConfig.isAvatarEnable()) {
            ivAvatar.setVisibility(View.VISIBLE);
            LiveSession.getConfig().getAvatarLoader().showOperatorAvatar(defaultVoiceMessage.getOperatorId(), ivAvatar, DrawableIds.ic_default_operator_avatar);
        } else {
            ivAvatar.setVisibility(View.GONE);
        }

        // Retry asks the config to fetch the media again. It passes the row's position as read at
        // click time together with the same message object.
        helper.setOnClickListener(ViewIds.iv_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.reReceiveMediaMessage(helper.getPosition(), defaultVoiceMessage);
            }
        });

        RelativeLayout rlContainer = helper.getView(ViewIds.rl_root);
        // Taps on the root outside the message area are reported as blank clicks; taps on
        // rl_message are handled by the listener above.
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });
        // This must come after setBubbleBackground, because initThemeColor tints whatever
        // background that method just assigned to rl_bubble.
        initThemeColor(helper, chatUIConfig, bubbleView, tvVoiceDuration);
    }

    /**
     * When the config does not require the original bubble image, the current background is tinted
     * with the received-bubble theme colour. Calling mutate() gives the drawable its own state, so
     * the tint is not shared through the resource's constant state with other rows.
     */
    private void initThemeColor(BaseViewHolder helper, ChatUIConfig chatUIConfig, ViewGroup bubbleView, TextView tvDuration) {
        tvDuration.setTextColor(LiveSession.getConfig().getThemeConfig().getLIVReceivedVoiceMsgDurationColor());

        if (!chatUIConfig.isMsgBgImageUseOriginal()) {
            Drawable background = bubbleView.getBackground();
            background = DrawableCompatUtil.tintColor(background, LiveSession.getConfig().getThemeConfig().getLIVReceivedBubbleBackgroundColor()).mutate();
            bubbleView.setBackground(background);
        }
    }

    /**
     * The player lives on the message and is created only once; its file path is set only at that
     * moment. Later binds reuse it, so playback state carries across view recycling.
     */
    private void initVoicePlayer(final DefaultVoiceMessage1 voiceMessage, IConfig iConfig, VoiceImageView voiceImageView, final ImageView playImageView) {
        VoicePlayer voicePlayer = voiceMessage.getVoicePlayer();
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer();
            voicePlayer.setFilePath(voiceMessage.getPath());
            voiceMessage.setVoicePlayer(voicePlayer);
        }
        // The listener is replaced on every bind, so callbacks update this message and swap the
        // icon on whichever ImageView the player passes in.
        voicePlayer.setVoiceListener(new VoicePlayer.VoiceListener() {
            @Override
            public void onStart(ImageView voiceImage) {
                voiceMessage.setPlay(true);
                if (voiceImage != null) {
                    voiceImage.setImageDrawable(getVoicePlayingDrawable());
                }
            }

            @Override
            public void onStop(ImageView voiceImage) {
                voiceMessage.setPlay(false);
                if (voiceImage != null) {
                    voiceImage.setImageDrawable(getVoicePauseDrawable());
                }
            }
        });
        // The playback animation is tinted with the same received "playing" colour as the play
        // icons.
        voicePlayer.setTintColor(LiveSession.getConfig().getThemeConfig().getLIVReceivedVoiceMsgPlayingColor());// 设置播放动画的着色
        voicePlayer.setTintEnable(true); // 设置可以着色

        int[] imgResIds = iConfig.getChatUIConfig().getVoiceMsgAnimationImages();
        int imgResDuration = iConfig.getChatUIConfig().getVoiceMsgAnimationDuration();
        // Custom animation frames are applied only when the array is non-empty and the duration is
        // positive. Otherwise the player keeps whatever frames it already has.
        if (imgResIds != null && imgResIds.length > 0 && imgResDuration > 0) {
            voicePlayer.setVoiceFrames(iConfig.getChatUIConfig().getVoiceMsgAnimationImages(), iConfig.getChatUIConfig().getVoiceMsgAnimationDuration());
        }
        voicePlayer.setScaleFitType(VoiceImageView.ScaleFitType.FIT_LEFT);
        // Re-binding points the reused player at this row's current views, which may belong to a
        // recycled row.
        voicePlayer.bindVoiceImageView(voiceImageView);
        voicePlayer.bindPlayImageView(playImageView);
        // This restores the icon and animation to match the player's real state. A row scrolled
        // back into view mid-playback therefore shows the playing icon and a running animation.
        if (voicePlayer.isPlaying()) {
            playImageView.setImageDrawable(getVoicePlayingDrawable());
            voicePlayer.startAnimation();
        } else {
            playImageView.setImageDrawable(getVoicePauseDrawable());
            voicePlayer.stopAnimation();
        }
        // 设置默认的显示
        voicePlayer.showDefault();
    }

    /**
     * 设置时间控件的偏移
     */
    private void setTimeViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        // The configured value is in dp and is converted to pixels for the top margin of the time
        // container.
        final int mTimeTopBottomMargin = chatUIConfig.getLIVTimeMarginTop();
        LinearLayout rlTime = helper.getView(ViewIds.ll_time);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTime.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(rlTime.getContext(), mTimeTopBottomMargin);
        rlTime.setLayoutParams(layoutParams);
    }

    /**
     * 设置您使用的头像边距以及头像的lp
     */
    private void setAvatarLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        // With avatars disabled the avatar's layout params are left untouched; bind hides the view
        // separately.
        if (!chatUIConfig.isAvatarEnable()) {
            // 不显示头像
            return;
        }
        // 屏边距
        final int mAvatarToScreenMargin = chatUIConfig.getLIVScreenAvatarSpacing();
        final int mAvatarSize = chatUIConfig.getLIVAvatarWidth();
        final int mAvatarRoundRadius = chatUIConfig.getLIVAvatarCornerRadius();
        final int mAvatarToMsgMargin = chatUIConfig.getLIVAvatarMsgSpacing();
        // 头像顶部Y轴偏移量（相对于气泡顶部距离）
        final int mAvatarTopYMargin = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        RoundRectImageView imageView = helper.getView(ViewIds.iv_avatar);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height both come from the avatar-width setting, so the avatar is always
        // square.
        lp.width = SizeUtils.dp2px(imageView.getContext(), mAvatarSize);
        lp.height = SizeUtils.dp2px(imageView.getContext(), mAvatarSize);
        imageView.setRoundPx(SizeUtils.dp2px(imageView.getContext(), mAvatarRoundRadius));
        lp.leftMargin = SizeUtils.dp2px(imageView.getContext(), mAvatarToScreenMargin);
        lp.topMargin = SizeUtils.dp2px(imageView.getContext(), mAvatarTopYMargin);
        lp.rightMargin = SizeUtils.dp2px(imageView.getContext(), mAvatarToMsgMargin);
    }

    /**
     * 给名称设置左边距以及顶部距离
     */
    private void setNameViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        //名字需要添加topMargin
        TextView tvName = helper.getView(ViewIds.tv_name);
        // The name's left margin comes from the bubble angle width, even though the local variable
        // below has an avatar-related name.
        int mNameToTimeMargin = chatUIConfig.getLIVTimeNameVSpacing();
        final int mAvatarToMsgMargin = chatUIConfig.getLIVMsgBgImageAngleWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(tvName.getContext(), mNameToTimeMargin);
        layoutParams.leftMargin = SizeUtils.dp2px(tvName.getContext(), mAvatarToMsgMargin);
        tvName.setLayoutParams(layoutParams);
    }

    /**
     * 设置整个rootView的lp
     */
    private void setRootViewLayoutParams(BaseViewHolder helper, ChatUIConfig chatUIConfig, boolean isShowTimeView, boolean isShowName) {
        RelativeLayout rlRoot = helper.getView(ViewIds.rl_root);

        // 设置margin_bottom
        final int mMsgBodyMarginBottom = chatUIConfig.getLIVMsgBodyMarginBottom();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlRoot.getLayoutParams();
        // 开启头像的情况
        final int mAvatarToMsgMargin = chatUIConfig.getLIVAvatarMsgSpacing();
        final int mAvatarSize = chatUIConfig.getLIVAvatarWidth();
        final int mAvatarToScreenMargin = chatUIConfig.getLIVScreenAvatarSpacing();
        // 头像顶部Y轴偏移量（相对于气泡顶部距离）
        final int mAvatarTopYMargin = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        // 时间以及昵称到头像的距离
        final int mNameToTimeMargin = chatUIConfig.getLIVTimeNameVSpacing();
        // 时间距离顶部的距离
        final int mTimeTopBottomMargin = chatUIConfig.getLIVTimeMarginTop();
        // The left margin clears screen spacing, avatar width and avatar-to-message spacing. For
        // example, 10 + 40 + 8 gives 58 dp; without an avatar only the two spacings remain.
        if (chatUIConfig.isAvatarEnable()) {
            lp.leftMargin = SizeUtils.dp2px(rlRoot.getContext(), mAvatarToMsgMargin + mAvatarSize + mAvatarToScreenMargin);
        } else {
            lp.leftMargin = SizeUtils.dp2px(rlRoot.getContext(), mAvatarToMsgMargin + mAvatarToScreenMargin);
        }

        lp.bottomMargin = SizeUtils.dp2px(rlRoot.getContext(), mMsgBodyMarginBottom);

        //如果显示时间，布局就要下移时间的上边距再加20dp
        int marginTop = 0;
        // marginTop adds up pixel values, each converted separately from dp.
        if (isShowTimeView) {
            // A shown timestamp adds its own top margin plus 20 dp.
            marginTop += SizeUtils.dp2px(rlRoot.getContext(), mTimeTopBottomMargin + 20);
        }
        // 如果显示名称，布局就要下移20dp
        if (isShowName) {
            marginTop += SizeUtils.dp2px(rlRoot.getContext(), 20);
        }
        // The time-name spacing is always added, whether or not the time or name is shown.
        marginTop += SizeUtils.dp2px(rlRoot.getContext(), mNameToTimeMargin);


        // A negative avatar offset raises the avatar above the bubble top. The root's top margin
        // is then forced to at least that offset so the avatar has room. Example: offset -12 dp
        // with 8 dp accumulated gives a 12 dp top margin.
        if (mAvatarTopYMargin < 0) {
            if (marginTop < SizeUtils.dp2px(rlRoot.getContext(), Math.abs(mAvatarTopYMargin))) {
                lp.topMargin = SizeUtils.dp2px(rlRoot.getContext(), Math.abs(mAvatarTopYMargin));
            } else {
                lp.topMargin = marginTop;
            }
        } else {
            lp.topMargin = marginTop;
        }
        rlRoot.setLayoutParams(lp);
    }

    /**
     * 设置汽泡背景
     */
    private void setBubbleBackground(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        int mMsgBgImageRes = chatUIConfig.getLIVMsgBgImageForReceiving();
        RelativeLayout rl = helper.getView(ViewIds.rl_bubble);
        // The background resource is set again on every bind, so initThemeColor always starts from
        // the configured receive bubble image.
        rl.setBackgroundResource(mMsgBgImageRes);
    }

    /**
     * 设置消息体内容的内边距
     */
    private void setMessageContentRelativeLayoutPadding(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        RelativeLayout rlContentRoot = helper.getView(ViewIds.rl_message_content);
        Context context = rlContentRoot.getContext();
        // The four entries are used as left, top, right and bottom padding, in setPadding order. A
        // null array leaves the existing padding; a non-null one needs at least four elements.
        int[] mMarginRect = chatUIConfig.getLIVVoiceMsgContentViewMargin();
        if (mMarginRect != null) {
            rlContentRoot.setPadding(SizeUtils.dp2px(context, mMarginRect[0]),
                    SizeUtils.dp2px(context, mMarginRect[1]),
                    SizeUtils.dp2px(context, mMarginRect[2]),
                    SizeUtils.dp2px(context, mMarginRect[3]));
        }
    }

    /**
     * 设置气泡的内边距
     */
    private void setMessageRelativeLayoutPadding(BaseViewHolder helper, ChatUIConfig chatUIConfig) {
        RelativeLayout rlContentRoot = helper.getView(ViewIds.rl_message);
        Context context = rlContentRoot.getContext();
        // 气泡尖角的宽度，加到左内边距上
        int mAngleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();
        int[] mMarginRect = chatUIConfig.getLIVVoiceMsgViewMargin();
        if (mMarginRect != null) {
            // The bubble's angle width is added to the left padding. Example: [10, 8, 10, 8] with
            // angle 6 gives 16 dp left padding.
            rlContentRoot.setPadding(SizeUtils.dp2px(context, mMarginRect[0] + mAngleWidth),
                    SizeUtils.dp2px(context, mMarginRect[1]),
                    SizeUtils.dp2px(context, mMarginRect[2]),
                    SizeUtils.dp2px(context, mMarginRect[3]));
        }
    }

}
