/*
 * Binds one sent voice message into a chat row. It first attaches the message's VoicePlayer to the
 * row's animation and play-button views, then sizes the voice view by clip length and decides
 * whether the timestamp header shows. It then applies spacing, padding, background and theme tint
 * from ChatUIConfig and the session theme, and wires the click handlers. The VoicePlayer is cached
 * on the message itself, so play state survives when a recycled row view is rebound. Each bind
 * re-points the player's listener and views at the current row. The time decision comes before
 * setRootViewLayoutParams because the root top margin depends on it.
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
import com.lornetec.live800sdk.SdkResources;

import java.util.List;
import java.util.Locale;

public class DefaultSendVoiceHolderNew2 extends IHolder<DefaultVoiceMessage1> {
    @Override
    public void bind(final BaseViewHolder helper, final DefaultVoiceMessage1 defaultVoiceMessage, final IConfig iConfig, final List<IMessage> mList) {
        VoiceImageView voiceImageView = helper.getView(SdkResources.ViewIds.voiceImage);
        ImageView playView = helper.getView(SdkResources.ViewIds.playImage);
        // Runs before the click listener is created so that getVoicePlayer() inside onClick never
        // sees a message without a player.
        initVoicePlayer(defaultVoiceMessage, iConfig, voiceImageView, playView);
        helper.convertView.getContext();
        ChatUIConfig chatUIConfig = iConfig.getChatUIConfig();
        ViewGroup mRootContainer = helper.getView(SdkResources.ViewIds.bubbleLayout);

        // Whole seconds, truncated: a 2500 ms clip gives 2, and the same value is shown in the
        // label and passed on resend.
        final long duration = defaultVoiceMessage.getDurationTime() / 1000;
        //设置语音消息长度,最小52dp,最大160dp
        int minVoiceLength = DisplayUtils.dp2px(52f);
        int maxVoiceLength = DisplayUtils.dp2px(160f);
        // Traced with the 160dp cap: 10 s gives a logistic value of 0.5, so 80dp; 30 s gives about
        // 0.88, so about 141dp; 0 s gives about 0.27, so about 43dp, which the next line raises to
        // the 52dp floor.
        int voiceWidth = getVoiceMessageWidthByDuration(maxVoiceLength, duration);
        // Only the lower bound is applied here; the upper bound comes from the curve never
        // exceeding maxVoiceLength.
        voiceImageView.getLayoutParams().width = Math.max(voiceWidth, minVoiceLength);
        TextView durationView = ((TextView) helper.getView(SdkResources.ViewIds.durationText));
        // Locale.US keeps ASCII digits regardless of device locale, giving text such as "12'".
        durationView.setText(String.format(Locale.US, "%d'", duration));
        helper.setOnClickListener(SdkResources.ViewIds.messageLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read flag is set and the unread dot hidden even when there is no local file
                // and nothing plays.
                defaultVoiceMessage.setRead(true);
                helper.setVisible(SdkResources.ViewIds.unreadIndicator, false);
                if (TextUtils.isEmpty(defaultVoiceMessage.getPath())) {
                    return;
                }
                VoicePlayer myPlayer = defaultVoiceMessage.getVoicePlayer();
                // Toggles on the player's own state; the play flag is set here and again by the
                // listener's onStart/onStop callbacks.
                if (myPlayer.isPlaying()) {
                    defaultVoiceMessage.setPlay(false);
                    myPlayer.stop();
                } else {
                    defaultVoiceMessage.setPlay(true);
                    myPlayer.play();
                }
            }
        });
        // 获取当前选项
        int position = helper.getPosition();
        helper.getView(SdkResources.ViewIds.rootLayout);
        TextView timeView = helper.getView(SdkResources.ViewIds.timeText);
        // Never set to true in this holder, so no name height is ever added to the root top
        // margin.
        boolean isShowName = false;
        //如果当前的position不是第一个,获取两个消息时间差,超过60s显示时间
        boolean isShowTime = true;
        // The time shows for the first row, when the gap to the previous list entry is over 60000
        // ms, or when forced. For example, 61 s after the previous message it shows, and exactly
        // 60 s later it is hidden. The position must match the index in mList, since the previous
        // entry is read at position - 1.
        if (position == 0 || defaultVoiceMessage.getCreateTime() - mList.get(position - 1).getCreateTime() > 60 * 1000 || defaultVoiceMessage.isForceDisplayTimestamp()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TimeUtil.getFriendlyTimeSpanByNow(defaultVoiceMessage.getCreateTime()));
        } else {
            isShowTime = false;
            timeView.setVisibility(View.GONE);
        }
        setTimeViewLayoutParams(helper, chatUIConfig);
        setAvatarLayoutParams(helper, chatUIConfig);
        setNameViewLayoutParams(helper, chatUIConfig);
        setRootViewLayoutParams(helper, chatUIConfig, isShowTime, isShowName);
        setBubbleBackground(helper, chatUIConfig);
        setMessageRelativeLayoutPadding(helper, chatUIConfig);
        setMessageContentRelativeLayoutPadding(helper, chatUIConfig);
        // Status 5 shows only the progress view, 7 only the resend button, and 4 and 6 hide both.
        // Any other value leaves both views as a recycled row last had them.
        int status = defaultVoiceMessage.getMessageStatus();
        if (status == 6) {
            helper.setVisible(SdkResources.ViewIds.sendingProgress, false)
                    .setVisible(SdkResources.ViewIds.resendButton, false);
        } else if (status == 7) {
            helper.setVisible(SdkResources.ViewIds.sendingProgress, false)
                    .setVisible(SdkResources.ViewIds.resendButton, true);
        } else if (status == 5) {
            helper.setVisible(SdkResources.ViewIds.sendingProgress, true)
                    .setVisible(SdkResources.ViewIds.resendButton, false);
        } else if (status == 4) {
            helper.setVisible(SdkResources.ViewIds.sendingProgress, false)
                    .setVisible(SdkResources.ViewIds.resendButton, false);
        }

        //显示头像
        ImageView headView = helper.getView(SdkResources.ViewIds.avatarImage);
        if (chatUIConfig.isAvatarEnableForSending()) {
            headView.setVisibility(View.VISIBLE);
            // 设置访客头像
            LiveSession.getConfig().getAvatarConfig()
                    .showVisitorAvatar(headView, SdkResources.DrawableIds.defaultVisitorAvatar);
        } else {
            headView.setVisibility(View.GONE);
        }
        //发送失败
        helper.setOnClickListener(SdkResources.ViewIds.resendButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message is taken out of the list before resend is requested, with
                        // its id, local path and the duration in whole seconds.
                        mList.remove(defaultVoiceMessage);
                        iConfig.reSendVoiceMessage(defaultVoiceMessage.getId(), defaultVoiceMessage.getPath(), duration, defaultVoiceMessage);
                    }
                });
        ((RelativeLayout) (helper.getView(SdkResources.ViewIds.rootLayout))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the row background go to onClickBlank; the message layout inside has its
                // own play/stop listener set above.
                iConfig.onClickBlank();
            }
        });
        // Must run after setBubbleBackground, because it tints whatever background the bubble
        // currently holds.
        initThemeColor(helper, chatUIConfig, mRootContainer, durationView);
    }

    /**
     * 根据语音时长获取自适应长度的语音气泡宽度,宽度随时长按S型饱和曲线增长
     *
     * @param maxWidth    最大宽度
     * @param minDuration 语音时长(秒)
     * @return 气泡宽度
     */
    private int getVoiceMessageWidthByDuration(int maxWidth, long minDuration) {
        // A logistic curve centred on 10 s with slope 0.1, so the value stays between 0 and 1. It
        // reaches exactly 0 only when exp overflows for a very large negative duration, and in
        // that case the else branch returns maxWidth.
        double xi = (1 / (1 + Math.exp(-0.1 * (minDuration - 10))));
        if (xi > 0 && xi <= 1) {
            return (int) (xi * maxWidth);
        } else {
            return maxWidth;
        }
    }

    /**
     * Does nothing when sending avatars are off. Otherwise it edits the existing params in place,
     * making a square avatarWidth by avatarWidth dp view with dp margins and corner radius.
     */
    private void setAvatarLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        if (!chatUIConfig.isAvatarEnableForSending()) {
            return;
        }
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();
        int avatarRounds = chatUIConfig.getLIVAvatarCornerRadius();
        int screenRightMargin = chatUIConfig.getLIVScreenAvatarSpacing();
        int avatar2bubbleXDistance = chatUIConfig.getLIVAvatarMsgSpacing();
        int avatarYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        RoundRectImageView mImgHead = holder.getView(SdkResources.ViewIds.avatarImage);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgHead.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(mImgHead.getContext(), avatarWidth);
        layoutParams.height = SizeUtils.dp2px(mImgHead.getContext(), avatarWidth);
        mImgHead.setRoundPx(SizeUtils.dp2px(mImgHead.getContext(), avatarRounds));
        layoutParams.rightMargin = SizeUtils.dp2px(mImgHead.getContext(), screenRightMargin);
        layoutParams.topMargin = SizeUtils.dp2px(mImgHead.getContext(), avatarYOffset);
        layoutParams.leftMargin = SizeUtils.dp2px(mImgHead.getContext(), avatar2bubbleXDistance);
    }

    private void setRootViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig, boolean isShowTime, boolean isShowName) {
        int rootBottomMargin = chatUIConfig.getLIVMsgBodyMarginBottom();
        RelativeLayout mRlRoot = holder.getView(SdkResources.ViewIds.rootLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRoot.getLayoutParams();
        int paddingAvatar2Bubble = chatUIConfig.getLIVAvatarMsgSpacing();
        int avatarWidth = chatUIConfig.getLIVAvatarWidth();
        int avatarRightMargin = chatUIConfig.getLIVScreenAvatarSpacing();
        int avatarYOffset = chatUIConfig.getLIVAvatarTopAlignMsgBgYOffset();
        int bubbleTopMargin = chatUIConfig.getLIVTimeNameVSpacing();
        int timeTopMargin = chatUIConfig.getLIVTimeMarginTop();
        if (chatUIConfig.isAvatarEnableForSending()) {
            // Reserves the avatar column on the right. With 10dp spacing, a 12dp screen margin and
            // a 40dp avatar the margin is 62dp, or 22dp when avatars are hidden.
            layoutParams.rightMargin = SizeUtils.dp2px(mRlRoot.getContext(), paddingAvatar2Bubble + avatarRightMargin + avatarWidth);
        } else {
            layoutParams.rightMargin = SizeUtils.dp2px(mRlRoot.getContext(), paddingAvatar2Bubble + avatarRightMargin);
        }
        layoutParams.bottomMargin = SizeUtils.dp2px(mRlRoot.getContext(), rootBottomMargin);
        // The time header is counted as its top margin plus 20dp for the label, and a name line
        // would add another 20dp.
        int dayHeaderHeight = (isShowTime ? SizeUtils.dp2px(mRlRoot.getContext(), timeTopMargin + 20) : 0)
                + (isShowName ? SizeUtils.dp2px(mRlRoot.getContext(), 20f) : 0);
        int topMargin = dayHeaderHeight + SizeUtils.dp2px(mRlRoot.getContext(), bubbleTopMargin);
        // 头像向上偏移时,顶部间距至少为偏移量
        if (avatarYOffset >= 0 || topMargin >= SizeUtils.dp2px(mRlRoot.getContext(), Math.abs(avatarYOffset))) {
            layoutParams.topMargin = topMargin;
        } else {
            layoutParams.topMargin = SizeUtils.dp2px(mRlRoot.getContext(), Math.abs(avatarYOffset));
        }
        mRlRoot.setLayoutParams(layoutParams);
    }

    /**
     * 设置消息内容的内边距
     */
    private void setMessageRelativeLayoutPadding(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        RelativeLayout relativeLayout = holder.getView(SdkResources.ViewIds.messageLayout);
        Context context = relativeLayout.getContext();
        int angleWidth = chatUIConfig.getLIVMsgBgImageAngleWidth();
        // Both arrays are read as left, top, right, bottom at indexes 0 to 3. The sending-specific
        // array wins when it is non-null, and the default array must then be non-null with at
        // least four entries.
        int[] defaultMargin = chatUIConfig.getLIVVoiceMsgViewMargin();
        int[] newMargin = chatUIConfig.getLIVVoiceMsgViewMarginForSending();
        //设置默认的背景内边距
        if (newMargin == null)
            relativeLayout.setPadding(SizeUtils.dp2px(context, defaultMargin[0]),
                    SizeUtils.dp2px(context, defaultMargin[1]),
                    SizeUtils.dp2px(context, defaultMargin[2] + angleWidth), //右侧宽度是 角度 + 默认右侧自定义内边距
                    SizeUtils.dp2px(context, defaultMargin[3]));
            //设置自定义背景内边距
        else
            relativeLayout.setPadding(SizeUtils.dp2px(context, newMargin[0]),
                    SizeUtils.dp2px(context, newMargin[1]),
                    SizeUtils.dp2px(context, newMargin[2] + angleWidth), //右侧宽度是 角度 + 自定义右侧内边距
                    SizeUtils.dp2px(context, newMargin[3]));
    }

    /**
     * 设置消息消息体的内边距
     */
    private void setMessageContentRelativeLayoutPadding(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        RelativeLayout msgContentView = holder.getView(SdkResources.ViewIds.messageContentLayout);
        Context context = msgContentView.getContext();
        int[] defaultMargin = chatUIConfig.getLIVVoiceMsgContentViewMargin();
        // Same override rule as the outer padding, but no bubble angle width is added on the
        // right.
        int[] newMargin = chatUIConfig.getLIVVoiceMsgContentViewMarginForSending();
        if (newMargin == null) {
            msgContentView.setPadding(SizeUtils.dp2px(context, defaultMargin[0]),
                    SizeUtils.dp2px(context, defaultMargin[1]),
                    SizeUtils.dp2px(context, defaultMargin[2]),
                    SizeUtils.dp2px(context, defaultMargin[3]));
        } else {
            msgContentView.setPadding(SizeUtils.dp2px(context, newMargin[0]),
                    SizeUtils.dp2px(context, newMargin[1]),
                    SizeUtils.dp2px(context, newMargin[2]),
                    SizeUtils.dp2px(context, newMargin[3]));
        }
    }

    /**
     * Only the time container's top margin is set here; its visibility is decided in bind.
     */
    private void setTimeViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        int timeMarginTop = chatUIConfig.getLIVTimeMarginTop();
        LinearLayout mLlTime = holder.getView(SdkResources.ViewIds.timeLayout);
        RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) mLlTime.getLayoutParams();
        timeLayoutParams.topMargin = SizeUtils.dp2px(mLlTime.getContext(), timeMarginTop);
        mLlTime.setLayoutParams(timeLayoutParams);
    }

    private void setNameViewLayoutParams(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        int paddingTop = chatUIConfig.getLIVTimeNameVSpacing();
        int paddingRight = chatUIConfig.getLIVMsgBgImageAngleWidth();
        // The name view is positioned even though this holder never shows a name.
        TextView mTvName = holder.getView(SdkResources.ViewIds.nameText);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvName.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(mTvName.getContext(), paddingTop);
        layoutParams.rightMargin = SizeUtils.dp2px(mTvName.getContext(), paddingRight);
        mTvName.setLayoutParams(layoutParams);
    }

    private void setBubbleBackground(BaseViewHolder holder, ChatUIConfig chatUIConfig) {
        int bgImageRes = chatUIConfig.getLIVMsgBgImageForSending();
        RelativeLayout mRlBubble = holder.getView(SdkResources.ViewIds.bubbleLayout);
        // Replaces any background from a previous bind; the theme tint is applied later in
        // initThemeColor.
        mRlBubble.setBackgroundResource(bgImageRes);
    }

    /**
     * 初始化语音播放器并绑定语音动画和播放按钮
     */
    private void initVoicePlayer(final DefaultVoiceMessage1 defaultVoiceMessage, IConfig iConfig,
                                 final VoiceImageView voiceImageView, final ImageView playView) {
        // A player is created once per message and stored on it. The file path is set only at
        // creation, so later binds reuse that path.
        VoicePlayer myPlayer = defaultVoiceMessage.getVoicePlayer();
        if (myPlayer == null) {
            myPlayer = new VoicePlayer();
            myPlayer.setFilePath(defaultVoiceMessage.getPath());
            defaultVoiceMessage.setVoicePlayer(myPlayer);
        }
        // The listener is replaced on every bind so callbacks update this message's play flag and
        // swap the icon on the view they receive.
        myPlayer.setVoiceListener(new VoicePlayer.VoiceListener() {
            @Override
            public void onStart(ImageView view) {
                defaultVoiceMessage.setPlay(true);
                if (null != view) {
                    view.setImageDrawable(getVoicePlayingDrawable());
                }
            }

            @Override
            public void onStop(ImageView view) {
                defaultVoiceMessage.setPlay(false);
                if (null != view) {
                    view.setImageDrawable(getVoicePauseDrawable());
                }
            }
        });
        myPlayer.setTintColor(LiveSession.getConfig().getThemeConfig().getLIVSentVoiceMsgPlayingColor());
        myPlayer.setTintEnable(true);
        int[] voiceMsgAnimationImages = iConfig.getChatUIConfig().getVoiceMsgAnimationImages();
        int voiceMsgAnimationDuration = iConfig.getChatUIConfig().getVoiceMsgAnimationDuration();
        // Custom frames apply only when the array is non-empty and the duration is positive;
        // otherwise the player keeps its current frames.
        if (null != voiceMsgAnimationImages && voiceMsgAnimationImages.length > 0 && voiceMsgAnimationDuration > 0) {
            myPlayer.setVoiceFrames(iConfig.getChatUIConfig().getVoiceMsgAnimationImages(), iConfig.getChatUIConfig().getVoiceMsgAnimationDuration());
        }
        myPlayer.setScaleFitType(VoiceImageView.ScaleFitType.FIT_RIGHT);
        myPlayer.bindVoiceImageView(voiceImageView);
        myPlayer.bindPlayImageView(playView);
        // Restores the icon and animation from the player's real state, because a row view can be
        // rebound while its clip is still playing.
        if (myPlayer.isPlaying()) {
            playView.setImageDrawable(getVoicePlayingDrawable());
            myPlayer.startAnimation();
        } else {
            playView.setImageDrawable(getVoicePauseDrawable());
            myPlayer.stopAnimation();
        }
        myPlayer.showDefault();
    }

    /**
     * Uses the same theme playing color as the playing icon, so both states share one tint.
     */
    private Drawable getVoicePauseDrawable() {
        int voicePauseColor = LiveSession.getConfig().getThemeConfig().getLIVSentVoiceMsgPlayingColor();
        return DrawableCompatUtil.tintColor(SdkResources.DrawableIds.voicePause, voicePauseColor);
    }

    private Drawable getVoicePlayingDrawable() {
        int voicePlayingColor = LiveSession.getConfig().getThemeConfig().getLIVSentVoiceMsgPlayingColor();
        return DrawableCompatUtil.tintColor(SdkResources.DrawableIds.voicePlaying, voicePlayingColor);
    }

    private void initThemeColor(BaseViewHolder holder, final ChatUIConfig chatUIConfig, final ViewGroup mRootContainer, final TextView durationView) {
        int textColor = LiveSession.getConfig().getThemeConfig().getLIVSentVoiceMsgDurationColor();
        durationView.setTextColor(textColor);
        // Tinting is skipped when the config keeps the original bubble image. mutate() gives the
        // drawable its own state rather than the one shared by drawables loaded from the same
        // resource.
        if (!chatUIConfig.isMsgBgImageUseOriginal()) {
            Drawable bgDrawable = mRootContainer.getBackground();
            bgDrawable = DrawableCompatUtil.tintColor(bgDrawable, LiveSession.getConfig().getThemeConfig().getLIVSentBubbleBackgroundColor());
            mRootContainer.setBackground(bgDrawable.mutate());
        }
    }
}
