/*
 * Binds one received video message row. The thumbnail is a fixed 167 by 125 dp, and the container
 * and bubble around it are 8 dp wider and 10 dp taller. Status codes 1 to 3 switch the loading and
 * resend indicators, the operator avatar loads through LiveSession's avatar loader, and the cover
 * loads through iConfig when a thumbnail path exists. Clicks on the video, resend button and blank
 * area go to iConfig, and the timestamp follows the same one-minute rule as text rows. bind stores
 * the bubble view in a field before it calls initThemeColor, which reads that field to tint the
 * bubble.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class DefaultReceiveVideoHolderNew  extends IHolder<DefaultVideoMessage1> {
    /**
     * Shared between bind and initThemeColor; it holds the bubble of the row bound most recently,
     * so initThemeColor is only valid after bind has assigned it.
     */
    private ViewGroup mBubbleView;

    /**
     * Gives the play button the received bubble drawable as background, and tints the bubble's
     * current background with the received bubble colour.
     */
    private void initThemeColor(BaseViewHolder helper) {
        ImageView img = helper.getView(SdkResources.ViewIds.video_play_button);
        img.setBackground(ChatBubbleStyle.getReceivedBubbleDrawable());

        Drawable drawable = mBubbleView.getBackground();
        drawable = DrawableCompatUtil.tintColor(drawable, LiveSession.getConfig().getStyleConfig().getLIVReceivedBubbleBackgroundColor()).mutate();
        mBubbleView.setBackground(drawable);
    }
    @Override
    public void bind(final BaseViewHolder helper, final DefaultVideoMessage1 defaultVideoMessage, final IConfig iConfig, List<IMessage> messageList) {
        helper.convertView.getContext();
        View view = helper.getView(SdkResources.ViewIds.video_thumbnail);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Fixed thumbnail size; the message's own width and height are only passed to iConfig on
        // click and are not used here.
        layoutParams.height = SizeUtils.dp2px(view.getContext(), 125.0f);
        layoutParams.width = SizeUtils.dp2px(view.getContext(), 167.0f);
        view.setLayoutParams(layoutParams);


        mBubbleView = helper.getView(SdkResources.ViewIds.video_bubble_layout);
        ViewGroup.LayoutParams relativeParams = mBubbleView.getLayoutParams();
        // At density 2 the 334 by 250 px thumbnail becomes a 350 by 270 px bubble; the container
        // below gets the same size.
        relativeParams.width = layoutParams.width + SizeUtils.dp2px(mBubbleView.getContext(), 8f);
        relativeParams.height = layoutParams.height + SizeUtils.dp2px(mBubbleView.getContext(), 10f);
        mBubbleView.setLayoutParams(relativeParams);
        RelativeLayout relativeLayout = helper.getView(SdkResources.ViewIds.video_container_layout);
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        params.width = layoutParams.width + SizeUtils.dp2px(relativeLayout.getContext(), 8f);
        params.height = layoutParams.height + SizeUtils.dp2px(relativeLayout.getContext(), 10f);
        relativeLayout.setLayoutParams(params);

        // Status 1 shows the spinner, 2 hides both indicators, and 3 shows only the resend button;
        // other values leave the recycled row's visibility as it was.
        int status = defaultVideoMessage.getMessageStatus();
        switch (status) {
            case 1:
                helper.setVisible(SdkResources.ViewIds.loading_view, true).setVisible(SdkResources.ViewIds.resend_view, false);
                break;
            case 2:
                helper.setVisible(SdkResources.ViewIds.loading_view, false).setVisible(SdkResources.ViewIds.resend_view, false);
                break;
            case 3:
                helper.setVisible(SdkResources.ViewIds.loading_view, false).setVisible(SdkResources.ViewIds.resend_view, true);
                break;
        }

        ImageView ic_avatar = helper.getView(SdkResources.ViewIds.avatar_image);
        // The avatar loads here without checking the avatar-enabled setting, with default_avatar
        // as the fallback drawable.
        LiveSession.getConfig().getAvatarLoader().showOperatorAvatar(defaultVideoMessage.getOperatorId(), ic_avatar, SdkResources.DrawableIds.default_avatar);

        // With a null or empty thumbnail path no load is requested, so the cover keeps whatever
        // image the view already holds.
        if(!TextUtils.isEmpty(defaultVideoMessage.getThumbnailPath())){

            ImageView cover = helper.getView(SdkResources.ViewIds.video_thumbnail);
            iConfig.loadDisplayFile(cover, defaultVideoMessage.getThumbnailPath(), SdkResources.DrawableIds.video_placeholder);
        }

        helper.setOnClickListener(SdkResources.ViewIds.video_container_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path and size are read when the click happens, so they reflect the message
                // object at that time.
                String path = defaultVideoMessage.getPath();

                iConfig.onVideoMessageClickListener(path,defaultVideoMessage.getWidth(),defaultVideoMessage.getHeight());
            }
        });

        helper.setOnClickListener(SdkResources.ViewIds.resend_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so iConfig gets the
                // row's current adapter position.
                iConfig.reReceiveMediaMessage(helper.getPosition(), defaultVideoMessage);
            }
        });
        int position = helper.getPosition();
        MessageTimeView messageTimeView = helper.getView(SdkResources.ViewIds.message_time_view);
        if (position == 0) {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultVideoMessage.getCreateTime()));

        } else {

            // More than 60000 ms after the previous message, or a forced timestamp, shows the
            // time; a gap of exactly one minute does not.
            boolean isOneMinute = defaultVideoMessage.getCreateTime() - messageList.get(position - 1).getCreateTime() > 60000;

            if (isOneMinute || defaultVideoMessage.isForceDisplayTimestamp()) {
                messageTimeView.setVisibility(View.VISIBLE);
                messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultVideoMessage.getCreateTime()));
            } else {
                messageTimeView.setVisibility(View.GONE);
            }
        }

        View rootView = helper.getView(SdkResources.ViewIds.root_layout);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });

        // Must run last, after mBubbleView has been assigned for this row.
        initThemeColor(helper);
    }


}
