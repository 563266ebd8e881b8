/*
 * Binds one received image message into a recycled chat row. It sizes the image and the two frames
 * around it, shows the loading or retry state, and loads the picture and avatar. It then wires the
 * click handlers, decides whether a timestamp shows, and tints the bubble last. bind assigns the
 * mBubbleView field and then calls initThemeColor, which reads that field, so initThemeColor only
 * works after bind has looked up the bubble for the current row.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.ImageMessageClickListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

/**
 * 收到的图片消息
 */
public class DefaultReceiveImageHolderNew extends IHolder<DefaultImageMessage1> {

    /**
     * Bubble container of the row most recently bound; bind writes it and initThemeColor reads it,
     * so the two share it through this holder instance.
     */
    private ViewGroup mBubbleView;

    /**
     * 初始化视图(包括主题色彩)
     */
    private void initThemeColor(final BaseViewHolder helper) {
        ((ImageView) helper.getView(SdkResources.ViewIds.receivedBubbleImage)).setBackground(ChatBubbleStyle.getReceivedBubbleDrawable());
        // Tints whatever background the bubble layout currently has with the configured
        // received-bubble color; mutate() keeps the tint from spreading to other drawables that
        // share the same constant state.
        Drawable mutateDrawable = DrawableCompatUtil.tintColor(mBubbleView.getBackground(), LiveSession
                .getConfig().getStyleConfig().getLIVReceivedBubbleBackgroundColor()).mutate();
        mBubbleView.setBackground(mutateDrawable);
    }

    @Override
    public void bind(final BaseViewHolder helper, final DefaultImageMessage1 chatmessage, final IConfig iConfig, List<IMessage> imessageList) {
        helper.convertView.getContext();

        ImageView image = helper.getView(SdkResources.ViewIds.receivedImage);
        adjustImageViewBounds(image, chatmessage.getWidth(),chatmessage.getHeight());
        // Frame sizes are read after adjustImageViewBounds, so they follow whatever size it gave
        // the image; a 120 × 90 dp image gives a 128 × 100 dp bubble and image layout.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        mBubbleView = helper.getView(SdkResources.ViewIds.bubbleLayout);
        ViewGroup.LayoutParams params2 = mBubbleView.getLayoutParams();
        params2.width = params.width + SizeUtils.dp2px(mBubbleView.getContext(),8);
        params2.height = params.height + SizeUtils.dp2px(mBubbleView.getContext(),10);
        mBubbleView.setLayoutParams(params2);
        RelativeLayout relativeLayout = helper.getView(SdkResources.ViewIds.imageLayout);
        ViewGroup.LayoutParams params3 = relativeLayout.getLayoutParams();
        params3.width = params.width + SizeUtils.dp2px(relativeLayout.getContext(),8);
        params3.height = params.height + SizeUtils.dp2px(relativeLayout.getContext(),10);
        relativeLayout.setLayoutParams(params3);
        // Status 1 shows only the loading view, 3 shows only the retry view, and 2 hides both; any
        // other value leaves both as an earlier bind of this recycled row set them.
        switch (chatmessage.getMessageStatus()) {
            case 2:
                helper.setVisible(SdkResources.ViewIds.loadingView,false)
                        .setVisible(SdkResources.ViewIds.retryView, false);
                break;
            case 3:
                helper.setVisible(SdkResources.ViewIds.loadingView,false)
                        .setVisible(SdkResources.ViewIds.retryView, true);
                break;
            case 1:
                helper.setVisible(SdkResources.ViewIds.loadingView,true)
                        .setVisible(SdkResources.ViewIds.retryView, false);
                break;
            default:
                break;
        }

        ImageView headView = helper.getView(SdkResources.ViewIds.avatarImage);
        showAvatar(chatmessage.getOperatorId(), headView, chatmessage.isChat());

        iConfig.loadDisplayFile(image, chatmessage.getPath(), SdkResources.DrawableIds.imagePlaceholder);

        // There are two click paths: a tap on the image goes to iConfig, while a tap on the
        // surrounding image layout goes to the message's own listener and is ignored when that
        // listener is null.
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String path = chatmessage.getPath();
                iConfig.onImageMessageClick(path);

            }
        });

        helper.setOnClickListener(SdkResources.ViewIds.imageLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageMessageClickListener imageMessageClickListener = chatmessage.getImageMessageClickListener();
                if (imageMessageClickListener != null) {
                    imageMessageClickListener.onImageMessageClick(chatmessage.getPath());
                }
            }
        });

        helper.setOnClickListener(SdkResources.ViewIds.retryView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when the view is tapped, not at bind time, so it is the row's
                // index at that moment.
                iConfig.reReceiveMediaMessage(helper.getPosition(), chatmessage);
            }
        });

        int position = helper.getPosition();
        MessageTimeView timeView = helper.getView(SdkResources.ViewIds.messageTimeView);
        // The timestamp shows on the first row, when more than 60,000 ms passed since the previous
        // list item, or when forced; a gap of exactly 60,000 ms hides it. This relies on
        // imessageList being indexed like adapter positions.
        if (position != 0) {

            IMessage lastChatMessage = imessageList.get(position - 1);
            long time = chatmessage.getCreateTime() - lastChatMessage.getCreateTime();
            if (time > 60 * 1000 || chatmessage.isForceDisplayTimestamp()) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(chatmessage.getCreateTime()));
            } else {
                timeView.setVisibility(View.GONE);
            }
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(chatmessage.getCreateTime()));
        }

        helper.getView(SdkResources.ViewIds.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });

        // Must stay last because it needs mBubbleView, which is assigned above.
        initThemeColor(helper);
    }

}
