/*
 * Binds a sent voice chat message to its row: it restores or creates the message's VoicePlayer,
 * sizes the voice strip from the clip length, then sizes the bubble around the measured content,
 * and wires click handlers for playback, avatar taps and resend. The VoicePlayer is stored on the
 * message itself, so playback state outlives any one row view, and each bind re-attaches the
 * player's listener and views to the current row. Sizing runs in two nested measurement callbacks:
 * the duration label is measured first, and only after the voice strip width is set is the whole
 * content measured to size the bubble. Send-state icons, the timestamp header and theme colours
 * are applied after these callbacks are registered.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800lib.util.DensityUtil;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Send voice message layout holder new
 */
public class DefaultSendVoiceHolderNew extends IHolder<DefaultVoiceMessage1> {

    /**
     * Gets voice Diagram of playback
     */
    private Drawable getVoicePlayingDrawable() {
        // Tinted with the configured sent-voice playing colour; used by the player listener and by
        // initVoicePlayer when the player is already running.
        return DrawableCompatUtil.tintColor(R.drawable.img_msg_voice_playing_right,
                LiveSession.getConfig().getUIConfig().getLIVSentVoiceMsgPlayingColor());
    }

    /**
     * Get the voice pause diagram
     */
    private Drawable getVoicePauseDrawable() {
        return DrawableCompatUtil.tintColor(R.drawable.img_msg_voice_pause_right,
                LiveSession.getConfig().getUIConfig().getLIVSentVoiceMsgPlayingColor());
    }

    @Override
    public void bind(final BaseViewHolder holder, final DefaultVoiceMessage1 defaultVoiceMessage, final IConfig iConfig, final List<IMessage> list) {
        final VoiceImageView voiceImageView = holder.getView(R.id.iv_image_voice);
        ImageView ivPlay = holder.getView(R.id.iv_play);
        initVoicePlayer(defaultVoiceMessage, iConfig, voiceImageView, ivPlay);
        holder.getView(R.id.voice_root);
        // Integer division drops the remainder, so a duration of 2999 gives 2; this whole-number
        // value drives the label, the strip width and the resend call.
        long time = defaultVoiceMessage.getDurationTime() / 1000;

        final TextView tvTime = holder.getView(R.id.tv_voice_time);
        // Locale.US keeps the digits ASCII on every device; a value of 2 renders as 2'.
        tvTime.setText(String.format(Locale.US, "%d\'", time));
        final ViewGroup mBubbleView = holder.getView(R.id.tipsView);

        //Set the length of audio message box
        SizeUtils.forceGetViewSize(tvTime, new SizeUtils.GetSizeListener() {
            @Override
            public void onGetSize(int tvTimeWidth, int tvTimeHeight) {
                //Set the minimum width of the voice message
                int minVoiceMessageWidth = DensityUtil.dp2px(52f);
                //Set the maximum width of the voice message
                int maxVoiceMessageWidth = DensityUtil.dp2px(160f);
                //Set the maximum width of the recommended question card in the voice message
                int maxRelatedIssuesCardWidth = maxVoiceMessageWidth + DensityUtil.dp2px(33f) + tvTimeWidth;
                // Scaled by getVoiceMessageWidthByDuration to between roughly a quarter and all of
                // the 160 dp maximum for non-negative times; see that method for worked values.
                int voiceMessageWidth = getVoiceMessageWidthByDuration(maxVoiceMessageWidth, time);

                VoiceImageView voice = holder.getView(R.id.iv_image_voice);
                ViewGroup.LayoutParams params = voice.getLayoutParams();
                // Floor of 52 dp, so short clips whose curve width falls below it are raised to
                // it.
                params.width = Math.max(voiceMessageWidth, minVoiceMessageWidth);
                voice.setLayoutParams(params);

                //Whether to show the satisfaction evaluation
                boolean evaluation = defaultVoiceMessage.isEvaluation();
                EvaluationView evaluationView = holder.getView(R.id.satisfiedDegree);
                // Set on both branches so the view's visibility depends only on this message.
                if (evaluation) {
                    evaluationView.setVisibility(View.VISIBLE);
                } else {
                    evaluationView.setVisibility(View.GONE);
                }

                //Whether to use the customized voice message satisfaction evaluation component or content
                if (defaultVoiceMessage.getEvaluationListener() != null) {
                    // A null listener leaves the evaluation view's current listener untouched.
                    evaluationView.setEvaluationListener(defaultVoiceMessage.getEvaluationListener());
                }

                //Display extended content recommendation item card after the voice message item
                ArrayList<String> relatedIssuesData = defaultVoiceMessage.getRelatedIssuesData();
                RelatedIssuesView relatedIssuesView = holder.getView(R.id.riv_relate_issue);
                RelatedIssuesListener relatedIssuesListener = defaultVoiceMessage.getRelatedIssuesListener();
                // Both the data and the listener are required, and if either is null the card is
                // hidden; its width limit is the 160 dp strip maximum plus 33 dp plus the measured
                // duration label width.
                if (relatedIssuesData != null && relatedIssuesListener != null) {
                    relatedIssuesView.initRelatedIssuesAdapter(
                            relatedIssuesData,
                            relatedIssuesListener,
                            defaultVoiceMessage.getRelatedQuestionTips(),
                            maxRelatedIssuesCardWidth
                    );
                } else {
                    relatedIssuesView.setVisibility(View.GONE);
                }

                //Dynamic callback Settings of bubble length
                SizeUtils.forceGetViewSize(holder.getView(R.id.voice_content), new SizeUtils.GetSizeListener() {
                    @Override
                    public void onGetSize(int contentWidth, int contentHeight) {
                        //Bubble width = measured content width + horizontal spacing
                        ViewGroup.LayoutParams layoutParams = mBubbleView.getLayoutParams();
                        // Runs only after the strip width above is applied, so the measured
                        // content already includes it; content of 200 by 40 px gives a bubble 200
                        // px plus 22 dp wide and 40 px plus 24 dp tall.
                        layoutParams.width = SizeUtils.dp2px(mBubbleView.getContext(), 22) + contentWidth;
                        //Bubble height = measured content height + vertical spacing
                        layoutParams.height = SizeUtils.dp2px(mBubbleView.getContext(), 24) + contentHeight;
                        mBubbleView.setLayoutParams(layoutParams);

                        RelativeLayout rlContainer = holder.getView(R.id.rl_container);
                        ViewGroup.LayoutParams containerLayoutParams = rlContainer.getLayoutParams();
                        // The container takes the same padded size as the bubble.
                        containerLayoutParams.width = contentWidth + SizeUtils.dp2px(rlContainer.getContext(), 22);
                        containerLayoutParams.height = contentHeight + SizeUtils.dp2px(rlContainer.getContext(), 24);
                        rlContainer.setLayoutParams(containerLayoutParams);
                    }
                });
            }
        });

        holder.setOnClickListener(R.id.voice_click_area, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is marked read and the replay marker hidden before the path check,
                // so a tap counts as read even when there is no file to play.
                defaultVoiceMessage.setRead(true);
                holder.setVisible(R.id.v_replay, false);

                if (TextUtils.isEmpty(defaultVoiceMessage.getPath()))
                    return;

                VoicePlayer voicePlayer = defaultVoiceMessage.getVoicePlayer();

                // The toggle follows the player's own state rather than the message's play flag,
                // and the message flag is updated to match before stop or play.
                if (voicePlayer.isPlaying()) {
                    defaultVoiceMessage.setPlay(false);
                    voicePlayer.stop();
                } else {
                    defaultVoiceMessage.setPlay(true);
                    voicePlayer.play();
                }
            }
        });

        int messageStatus = defaultVoiceMessage.getMessageStatus();
        // Error and failed icon visibility depends on the status value: 5 shows only the error
        // icon, 7 only the failed icon that carries the resend click, 4 and 6 hide both, and other
        // values leave both as they were.
        if (messageStatus == 6) {
            holder.setVisible(R.id.iv_chat_error_right, false).setVisible(R.id.iv_chat_failed_right, false);
        }

        if (messageStatus == 6) {
            holder.setVisible(R.id.iv_chat_error_right, false).setVisible(R.id.iv_chat_failed_right, false);
        } else if (messageStatus == 5) {
            holder.setVisible(R.id.iv_chat_error_right, true).setVisible(R.id.iv_chat_failed_right, false);
        } else if (messageStatus == 7) {
            holder.setVisible(R.id.iv_chat_error_right, false).setVisible(R.id.iv_chat_failed_right, true);
        } else if (messageStatus == 4) {
            holder.setVisible(R.id.iv_chat_error_right, false).setVisible(R.id.iv_chat_failed_right, false);
        }

        int position = holder.getPosition();
        MessageTimeView messageTimeView = holder.getView(R.id.chat_text_date_msg);
        // The header shows for the first row, when forced by the message, or when createTime is
        // more than 60,000 past the previous list item's; 90,000 apart shows it, 30,000 apart
        // hides it. The holder position must index the same list.
        if (position == 0 || defaultVoiceMessage.getCreateTime() - list.get(position - 1).getCreateTime() > 1000 * 60 || defaultVoiceMessage.isForceDisplayTimestamp()) {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultVoiceMessage.getCreateTime()));
        } else {
            messageTimeView.setVisibility(View.GONE);
        }

        if (defaultVoiceMessage.isRead()) {
            holder.setVisible(R.id.v_replay, false);
        } else {
            holder.setVisible(R.id.v_replay, false);
        }

        ImageView ivAvatar = holder.getView(R.id.iv_chat_head_portrait_right);

        // Loads the visitor avatar through the session's avatar loader, with img_visitor passed as
        // the default image.
        LiveSession.getConfig().getAvatarLoader().showVisitorAvatar(ivAvatar, R.drawable.img_visitor);

        //Tap the avatar.
        holder.getView(R.id.imageView_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the avatar is forwarded to the config as a blank-area click.
                iConfig.onClickBlank();
            }
        });

        //Click the resend voice message button
        holder.setOnClickListener(R.id.iv_chat_failed_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is removed from the list before the resend callback, which receives
                // the id, path, whole-second duration and the message object itself.
                list.remove(defaultVoiceMessage);

                //Voice message resend request callback
                iConfig.reSendVoiceMessage(
                        defaultVoiceMessage.getId(),
                        defaultVoiceMessage.getPath(),
                        time,
                        defaultVoiceMessage
                );
            }
        });

        // Colours are read from the session UI config on every bind.
        initThemeColor(holder, mBubbleView, tvTime);

    }

    //View themes are switched in code to match developer dynamic styling
    private void initThemeColor(final BaseViewHolder holder, final ViewGroup mBubbleView, final TextView tvTime) {
        // The duration text colour and the sent-bubble background image come from the session
        // config; the tipsView background is then tinted with the sent-bubble colour.
        tvTime.setTextColor(LiveSession.getConfig().getUIConfig().getLIVSentVoiceMsgDurationColor());
        ((ImageView) holder.getView(R.id.iv_voice_background)).setBackground(ChatBubbleStyle.getSentBubbleDrawable());

        Drawable bubbleDrawable = mBubbleView.getBackground();
        // mutate() gives this bubble its own drawable state, so the tint is not shared through
        // constant state with other drawables from the same resource.
        bubbleDrawable = DrawableCompatUtil.tintColor(bubbleDrawable, LiveSession.getConfig().getUIConfig().getLIVSentBubbleBackgroundColor()).mutate();
        mBubbleView.setBackground(bubbleDrawable);
    }

    private void initVoicePlayer(final DefaultVoiceMessage1 defaultVoiceMessage, IConfig iConfig, VoiceImageView voice, final ImageView ivPlay) {
        // Created once per message and kept on it; the file path is set only at creation, so a
        // later path change on the message does not reach an existing player.
        VoicePlayer voicePlayer = defaultVoiceMessage.getVoicePlayer();
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer();
            voicePlayer.setFilePath(defaultVoiceMessage.getPath());
            defaultVoiceMessage.setVoicePlayer(voicePlayer);
        }

        // Replaced on every bind so callbacks update this message's play flag and swap the icon
        // between the playing and pause images on the ImageView the player passes in, skipping
        // null.
        voicePlayer.setVoiceListener(new VoicePlayer.VoiceListener() {
            @Override
            public void onStart(ImageView ivPlay) {
                defaultVoiceMessage.setPlay(true);
                if (ivPlay != null)
                    ivPlay.setImageDrawable(getVoicePlayingDrawable());
            }

            @Override
            public void onStop(ImageView ivPlay) {
                defaultVoiceMessage.setPlay(false);
                if (ivPlay != null)
                    ivPlay.setImageDrawable(getVoicePauseDrawable());
            }
        });
        voicePlayer.setTintColor(LiveSession.getConfig().getUIConfig().getLIVSentVoiceMsgPlayingColor());
        voicePlayer.setTintEnable(true);

        int[] msgAnimationImages = iConfig.getChatUIConfig().getVoiceMsgAnimationImages();
        int msgAnimationDuration = iConfig.getChatUIConfig().getVoiceMsgAnimationDuration();
        // Custom animation frames are applied only when the array is non-empty and the duration
        // positive; otherwise the player keeps whatever frames it already has.
        if (msgAnimationImages != null && msgAnimationImages.length > 0 && msgAnimationDuration > 0) {
            voicePlayer.setVoiceFrames(iConfig.getChatUIConfig().getVoiceMsgAnimationImages(), iConfig.getChatUIConfig().getVoiceMsgAnimationDuration());
        }

        voicePlayer.setScaleFitType(VoiceImageView.ScaleFitType.FIT_RIGHT);
        voicePlayer.bindVoiceImageView(voice);
        voicePlayer.bindPlayImageView(ivPlay);
        // Restores the icon and animation to match a player that may already be playing when the
        // row is bound again.
        if (voicePlayer.isPlaying()) {
            ivPlay.setImageDrawable(getVoicePlayingDrawable());
            voicePlayer.startAnimation();
        } else {
            ivPlay.setImageDrawable(getVoicePauseDrawable());
            voicePlayer.stopAnimation();
        }
        voicePlayer.showDefault();
    }

    /**
     * Get the adaptive width of voice message
     *
     * @param maxVoiceMessageWidth The maximum width of the voice message
     * @param time                 Voice message length
     * @return voiceMessageWidth
     */
    public int getVoiceMessageWidthByDuration(int maxVoiceMessageWidth, long time) {
        // A logistic curve centred on 10 seconds with slope 0.1: 0 s gives about 0.269, 10 s gives
        // 0.5 and 30 s about 0.881, so a 320 px maximum yields 86, 160 and 281 px after
        // truncation.
        double a = 1 / (Math.exp(-0.1 * (time - 10)) + 1);
        // Large times push a toward 1, which is accepted; an a of 0, reached when exp overflows
        // for a very negative time, falls through to the full maximum.
        if (a > 0 && a <= 1) {
            return (int) (maxVoiceMessageWidth * a);
        } else {
            return maxVoiceMessageWidth;
        }
    }
}
