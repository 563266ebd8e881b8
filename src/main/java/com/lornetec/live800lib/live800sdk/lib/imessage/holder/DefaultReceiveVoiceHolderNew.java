/*
 * Binds a received voice message to one chat list row: it attaches the message's voice player to
 * the row's views, shows the duration, sizes the voice strip and bubble, and wires evaluation,
 * related issues, status, timestamp, unread dot, clicks, avatar and theme colors. The player is
 * kept on the message, so it outlives row recycling, while its listener and bound views are
 * replaced on every bind. Sizing runs in nested measurement callbacks: the duration text is
 * measured first, then the bubble content, so bubble sizes follow the voice strip width set in the
 * first callback.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.VoicePlayer;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RelatedIssuesView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.VoiceImageView;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DefaultReceiveVoiceHolderNew extends IHolder<DefaultVoiceMessage1> {
    @Override
    public void bind(final BaseViewHolder helper, final DefaultVoiceMessage1 defaultVoiceMessage,
                     final IConfig config, List<IMessage> messages) {
        // This runs first so the message always holds a player before the click handler below
        // calls getVoicePlayer() and isPlaying() on it.
        initVoicePlayer(defaultVoiceMessage, config, helper.getView(SdkResources.id.voice_image),
                (ImageView) helper.getView(SdkResources.id.voice_play_button));

        helper.getView(SdkResources.id.related_issues_layout);

        // Milliseconds are truncated to whole seconds, e.g. 4500 ms becomes 4 and is shown as 4'.
        final long time = defaultVoiceMessage.getDurationTime() / 1000;
        final TextView duration = helper.getView(SdkResources.id.voice_duration);
        duration.setText(String.format(Locale.US, "%d'", time));

        final ViewGroup mBubbleView = helper.getView(SdkResources.id.message_bubble);
        // The duration text's width is only known after layout, so everything that depends on it
        // is done inside this callback.
        SizeUtils.forceGetViewSize(duration, new SizeUtils.GetSizeListener() {
            @Override
            public void onGetSize(int width, int height) {
                final int minWidth = DisplayUtils.dp2px(52);
                final int maxWidth = DisplayUtils.dp2px(160);
                // Width handed to the related issues view: 33dp plus the 160dp voice maximum plus
                // the measured duration text width.
                final int maxWidthTemp = DisplayUtils.dp2px(33) + maxWidth + width;

                VoiceImageView voiceImageView = helper.getView(SdkResources.id.voice_image);
                //根据时间设置宽度
                int relatedWidth = getVoiceMessageWidthByDuration(maxWidth, time);
                ViewGroup.LayoutParams params = voiceImageView.getLayoutParams();
                // The strip width grows with duration but never drops below 52dp, e.g. 0 s gives
                // about 43dp of 160dp, which is raised to 52dp; 10 s gives 80dp; 30 s gives about
                // 141dp.
                params.width = Math.max(relatedWidth, minWidth);
                voiceImageView.setLayoutParams(params);


                boolean isComment = defaultVoiceMessage.isEvaluation();

                //根据消息是否需要评价来显示
                EvaluationView evaluationView = helper.getView(SdkResources.id.evaluation_view);
                if (isComment) {
                    evaluationView.setVisibility(View.VISIBLE);
                } else {
                    evaluationView.setVisibility(View.GONE);
                }
                if (defaultVoiceMessage.getEvaluationListener() != null) {
                    evaluationView.setEvaluationListener(defaultVoiceMessage.getEvaluationListener());
                }

                ArrayList<String> relatedIssuesData = defaultVoiceMessage.getRelatedIssuesData();
                RelatedIssuesView relatedIssuesView = helper.getView(SdkResources.id.related_issues_view);
                RelatedIssuesListener relatedIssuesListener = defaultVoiceMessage.getRelatedIssuesListener();
                // Related questions are built only when both the data and the listener are
                // present; otherwise the view is hidden.
                if (relatedIssuesData != null && relatedIssuesListener != null) {
                    relatedIssuesView.initRelatedIssuesAdapter(relatedIssuesData,
                            relatedIssuesListener, defaultVoiceMessage.getRelatedQuestionTips(), maxWidthTemp);
                } else {
                    relatedIssuesView.setVisibility(View.GONE);
                }

                // Measured after the voice strip width was changed above, so the bubble and FAQ
                // layout fit the new content size plus 22dp horizontally and 24dp vertically.
                SizeUtils.forceGetViewSize(helper.getView(SdkResources.id.bubble_content), new SizeUtils.GetSizeListener() {
                    @Override
                    public void onGetSize(int Mwidth, int Mheight) {

                        final ViewGroup.LayoutParams params = mBubbleView.getLayoutParams();
                        params.width = SizeUtils.dp2px(mBubbleView.getContext(), 22) + Mwidth;
                        params.height = SizeUtils.dp2px(mBubbleView.getContext(), 24) + Mheight;
                        mBubbleView.setLayoutParams(params);

                        RelativeLayout rlFaqLayout = helper.getView(SdkResources.id.faq_layout);
                        ViewGroup.LayoutParams params1 = rlFaqLayout.getLayoutParams();
                        params1.width = Mwidth + SizeUtils.dp2px(rlFaqLayout.getContext(), 22);
                        params1.height = Mheight + SizeUtils.dp2px(rlFaqLayout.getContext(), 24);
                        rlFaqLayout.setLayoutParams(params1);
                    }
                });
            }
        });

        // Marks the message read and hides the dot before anything else, and reports the click to
        // the config even when there is no local file path to play.
        helper.setOnClickListener(SdkResources.id.voice_click_area, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultVoiceMessage.setRead(true);
                helper.setVisible(SdkResources.id.unread_dot, false);

                config.onVoiceMessageClick(defaultVoiceMessage.getId());

                if (TextUtils.isEmpty(defaultVoiceMessage.getPath())) {
                    return;
                }
                VoicePlayer player = defaultVoiceMessage.getVoicePlayer();
                // Toggles playback from the player's actual state, keeping the message's play flag
                // in step with it.
                if (player.isPlaying()) {
                    defaultVoiceMessage.setPlay(false);
                    player.stop();
                } else {
                    defaultVoiceMessage.setPlay(true);
                    player.play();
                }
            }
        });

        // Status 1 shows the loading spinner, 3 shows the failed icon, 0 and 2 show neither; any
        // other value leaves both as the recycled row had them, since there is no default branch.
        switch (defaultVoiceMessage.getMessageStatus()) {
            case 1:
                helper.setVisible(SdkResources.id.loading_progress, true);
                helper.setVisible(SdkResources.id.receive_failed, false);
                break;
            case 2:
                helper.setVisible(SdkResources.id.loading_progress, false);
                helper.setVisible(SdkResources.id.receive_failed, false);
                break;
            case 3:
                helper.setVisible(SdkResources.id.loading_progress, false);
                helper.setVisible(SdkResources.id.receive_failed, true);
                break;
            case 0:
                helper.setVisible(SdkResources.id.loading_progress, false);
                helper.setVisible(SdkResources.id.receive_failed, false);
                break;
        }

        final int position = helper.getPosition();
        MessageTimeView messageTimeView = helper.getView(SdkResources.id.message_time);
        // The timestamp shows for the first row, when this message is forced to display one, or
        // when it is more than 60000 ms after the previous message, e.g. 45 s later and not forced
        // hides it, 61 s later shows it. The row position must index the same messages list.
        if (position == 0 ||
                        !((defaultVoiceMessage.getCreateTime() - messages.get(position - 1).getCreateTime() <= 60000L) && !defaultVoiceMessage.isForceDisplayTimestamp())) {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultVoiceMessage.getCreateTime()));
        } else {
            messageTimeView.setVisibility(View.GONE);
        }

        // The unread dot is set on every bind because rows are recycled and may carry another
        // message's dot state.
        if (defaultVoiceMessage.isRead()) {
            helper.setVisible(SdkResources.id.unread_dot, false);
        } else {
            helper.setVisible(SdkResources.id.unread_dot, true);
        }


        helper.setOnClickListener(SdkResources.id.receive_failed, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than from the captured value, so a row
                // that moved still reports its current index.
                config.reReceiveMediaMessage(helper.getPosition(), defaultVoiceMessage);
            }
        });

        final ImageView civAvatar = helper.getView(SdkResources.id.operator_avatar);
        // The avatar comes from the session's avatar loader, with the default header drawable as
        // the fallback image.
        LiveSession.getConfig().getAvatarLoader().
                showOperatorAvatar(defaultVoiceMessage.getOperatorId(), civAvatar, SdkResources.drawable.lsdk_default_temp_header);

        //listview的空白区域
        View viewBlank = helper.getView(SdkResources.id.blank_area);
        // Taps on the empty area of the row are forwarded so the screen can react, as when tapping
        // outside the messages.
        viewBlank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });

        // Theme colors are applied last, after the bubble view was looked up and the duration text
        // set.
        initThemeColor(helper, mBubbleView, duration);
    }

    /**
     * 按规则根据时长设置语音消息长度宽度
     */
    private int getVoiceMessageWidthByDuration(int width, long time) {

        // Logistic curve over seconds centred at 10 s, so alpha is 0.5 at 10 s and rises towards 1
        // for long messages.
        double alpha = 1 / (1 + Math.exp(-0.1 * (time - 10)));

        // For finite input alpha lies in (0, 1], so the maximum width is scaled down and never
        // enlarged.
        if (alpha > 0d && alpha <= 1d) {
            width = (int) (width * alpha);
        }
        return width;
    }

    /**
     * 初始化语音播放器
     *
     * @param defaultVoiceMessage 语音消息体设实体类
     * @param config              配置实体类
     * @param voiceImageView      语音动画图片播放控件
     * @param playView            语音状态按钮
     */
    private void initVoicePlayer(final DefaultVoiceMessage1 defaultVoiceMessage,
                                 IConfig config,
                                 final VoiceImageView voiceImageView,
                                 final ImageView playView) {
        // The player is created once per message with the path known at that moment and then
        // reused on later binds.
        VoicePlayer voicePlayer = defaultVoiceMessage.getVoicePlayer();
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer();
            voicePlayer.setFilePath(defaultVoiceMessage.getPath());
            defaultVoiceMessage.setVoicePlayer(voicePlayer);
        }

        // Replaced on every bind so start and stop callbacks update this message's play flag and
        // swap the play icon in the current row.
        voicePlayer.setVoiceListener(new VoicePlayer.VoiceListener() {
            @Override
            public void onStart(ImageView voiceStateView) {
                defaultVoiceMessage.setPlay(true);
                if (voiceStateView != null) {
                    voiceStateView.setImageDrawable(getVoicePlayingDrawable());
                }
            }

            @Override
            public void onStop(ImageView voiceStateView) {
                defaultVoiceMessage.setPlay(false);
                if (voiceStateView != null) {
                    voiceStateView.setImageDrawable(getVoicePauseDrawable());
                }
            }
        });
        // Voice animation and icons share the theme's received-voice playing color.
        voicePlayer.setTintColor(LiveSession.getConfig().getThemeConfig().getLIVReceivedVoiceMsgPlayingColor());
        voicePlayer.setTintEnable(true);

        int[] voiceFrames = config.getChatUIConfig().getVoiceMsgAnimationImages();
        int duration = config.getChatUIConfig().getVoiceMsgAnimationDuration();
        // Custom animation frames are applied only when the configured array is non-empty and its
        // duration is positive; otherwise the player keeps its own frames.
        if (voiceFrames != null && voiceFrames.length > 0 && duration > 0) {
            voicePlayer.setVoiceFrames(config.getChatUIConfig().getVoiceMsgAnimationImages()
                    , config.getChatUIConfig().getVoiceMsgAnimationDuration());
        }
        voicePlayer.setScaleFitType(VoiceImageView.ScaleFitType.FIT_LEFT);
        // Rebinding points the shared player at this row's views, so playback started in an
        // earlier row animates in the current one.
        voicePlayer.bindVoiceImageView(voiceImageView);
        voicePlayer.bindPlayImageView(playView);

        // Restores the icon and animation for a message that is still playing when its row is
        // bound again, e.g. after scrolling back to it.
        if (voicePlayer.isPlaying()) {
            playView.setImageDrawable(getVoicePlayingDrawable());
            voicePlayer.startAnimation();
        } else {
            playView.setImageDrawable(getVoicePauseDrawable());
            voicePlayer.stopAnimation();
        }
        voicePlayer.showDefault();
    }

    /**
     * Pause icon tinted with the same theme color as the playing icon, so switching state changes
     * only the shape.
     */
    private Drawable getVoicePauseDrawable() {
        return DrawableCompatUtil.tintColor(
                SdkResources.drawable.voice_pause,
                LiveSession.getConfig().getThemeConfig().getLIVReceivedVoiceMsgPlayingColor());
    }

    private Drawable getVoicePlayingDrawable() {
        return DrawableCompatUtil.tintColor(
                SdkResources.drawable.voice_playing,
                LiveSession.getConfig().getThemeConfig().getLIVReceivedVoiceMsgPlayingColor());
    }

    /**
     * 初始化主题颜色
     *
     * @param helper      当前item的ViewHolder
     * @param relatedView 需要设置主题的layout
     * @param duration    语音时长
     */
    private void initThemeColor(final BaseViewHolder helper, final ViewGroup relatedView,
                                final TextView duration) {
        duration.setTextColor(LiveSession.getConfig().getThemeConfig().getLIVReceivedVoiceMsgDurationColor());
        ImageView receiveVoiceImage = helper.getView(SdkResources.id.receive_bubble_image);
        // The bubble image takes the shared received-bubble drawable from the chat bubble style.
        receiveVoiceImage.setBackground(ChatBubbleStyle.getReceivedBubbleDrawable());
        // The bubble's existing background is tinted with the theme's received bubble color and
        // then mutated.
        relatedView.setBackground(DrawableCompatUtil.tintColor(relatedView.getBackground(),
                LiveSession.getConfig().getThemeConfig().getLIVReceivedBubbleBackgroundColor()).mutate());
    }

}
