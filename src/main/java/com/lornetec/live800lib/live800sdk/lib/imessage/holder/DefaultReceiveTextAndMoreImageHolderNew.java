/*
 * Binds a received message with a large header image, text and a list of smaller image-and-text
 * items into a chat row. Sizing, the timestamp rule, related issues and the turn-to-operator
 * prompt follow the same steps as the single-image holder. The item list gets a new
 * MoreRelatedIssuesAdapter on every bind; its callbacks load item images through IConfig and
 * forward item clicks as a URL and title. The header image and the evaluation view are set up
 * after the list, and the evaluation listener comes from IConfig rather than from the message.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LoadDisplayListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultMoreImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.ListViewForScrollView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MoreRelatedIssuesAdapter;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RelatedIssuesView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.TurnToManView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;
import java.util.List;

public class DefaultReceiveTextAndMoreImageHolderNew extends IHolder<DefaultMoreImageAndTextMessage1> {
    @Override
    public void bind(final BaseViewHolder helper, final DefaultMoreImageAndTextMessage1 defaultMoreImageAndTextMessage1, final IConfig iConfig, List<IMessage> dataList) {
        /** 大圖 BEGIN */
        helper.convertView.getContext();

        ImageView imageView = helper.getView(SdkResources.ViewIds.iv_image);
        int screenWidth = DisplayUtils.getScreenWidth();
        // The base width is 60 percent of the screen width, cut to an int; a 1080 px screen gives
        // 648.
        double parentWidth = screenWidth / 100.0 * 60.0;
        int width = (int) parentWidth;

        // The image is 24 dp wider than the base, and its height is 9/16 of the base alone. A base
        // of 648 at 3 px per dp gives 720 by 364.
        int proportionImgWidth = width + SizeUtils.dp2px(imageView.getContext(), 24);
        int proportionImgHeight = (int) (width / 16.0 * 9);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = proportionImgHeight;
        layoutParams.width = proportionImgWidth;
        imageView.setLayoutParams(layoutParams);

        //泡泡宽度与图片宽度一致
        View bubbleView = helper.getView(SdkResources.ViewIds.image_bubble_layout);
        // Both bubbles copy the image's final width so the text area lines up under the header
        // image.
        ViewGroup.LayoutParams bubbleLayoutParams = bubbleView.getLayoutParams();
        bubbleLayoutParams.width = layoutParams.width;
        bubbleView.setLayoutParams(bubbleLayoutParams);
        View bubbleView2 = helper.getView(SdkResources.ViewIds.content_bubble_layout);
        ViewGroup.LayoutParams bubbleLayoutParams2 = bubbleView2.getLayoutParams();
        bubbleLayoutParams2.width = layoutParams.width;
        bubbleView2.setLayoutParams(bubbleLayoutParams2);

        //消息
        helper.setText(SdkResources.ViewIds.tv_content, defaultMoreImageAndTextMessage1.getContent());

        //根据发送状态显示隐藏图片
        int status = defaultMoreImageAndTextMessage1.getMessageStatus();
        // Every listed status hides both the progress bar and the status icon. Any other value
        // leaves both as the reused view had them.
        switch (status) {
            case 1:
                helper.setVisible(SdkResources.ViewIds.pb_sending, false).setVisible(SdkResources.ViewIds.iv_send_status, false);
                break;
            case 2:
                helper.setVisible(SdkResources.ViewIds.pb_sending, false).setVisible(SdkResources.ViewIds.iv_send_status, false);
                break;
            case 3:
                helper.setVisible(SdkResources.ViewIds.pb_sending, false).setVisible(SdkResources.ViewIds.iv_send_status, false);
                break;
            default:
        }

        /** 小圖与文字 BEGIN */
        ListViewForScrollView listView = helper.getView(SdkResources.ViewIds.lv_image_text);
        // A new adapter is built from the message's item data on every bind, so the list is
        // rebuilt whenever this row is bound again.
        MoreRelatedIssuesAdapter adapter = new MoreRelatedIssuesAdapter(listView.getContext(),
                defaultMoreImageAndTextMessage1.getImageAndTextData(), new LoadDisplayListener() {
            @Override
            public void LoadDisplayFile(ImageView imageView, String url) {
                //加载图片
                iConfig.loadDisplayFile(imageView, url, SdkResources.DrawableIds.image_placeholder);
                // The avatar is set with the default robot drawable each time the adapter asks for
                // an item image. This method sets the avatar nowhere else.
                ImageView headImageView = helper.getView(SdkResources.ViewIds.iv_avatar);
                LiveSession.getConfig().getAvatarLoader().showRobotAvatar(headImageView, SdkResources.DrawableIds.robot_avatar_default);
            }
        }, new MoreRelatedIssuesAdapter.ClickUrlListener() {
            @Override
            public void onClickUrlListener(String url, String title) {
                // An item click forwards that item's URL and title, not the message's own URL.
                iConfig.onClickUrl(url, title);
            }
        });
        listView.setAdapter(adapter);
        /** 小圖与文字 END */

        /** 大圖 END */
        iConfig.loadDisplayFile(imageView, defaultMoreImageAndTextMessage1.getPath(), SdkResources.DrawableIds.image_placeholder);

        boolean isEvaluation = defaultMoreImageAndTextMessage1.isEvaluation();
        EvaluationView evaluationView = helper.getView(SdkResources.ViewIds.evaluation_view);
        //控制评价view状态
        evaluationView.setViewStatus(defaultMoreImageAndTextMessage1.getEvaluationCode());
        evaluationView.setMessageId(defaultMoreImageAndTextMessage1.getId());
        evaluationView.setIMessage(defaultMoreImageAndTextMessage1);
        //控制评价组件的显示与隐藏
        if (isEvaluation) {
            evaluationView.setVisibility(View.VISIBLE);
        } else {
            evaluationView.setVisibility(View.GONE);
        }
        // The listener comes from IConfig; if that is null, the view keeps any listener from an
        // earlier bind.
        if (iConfig.getEvaluationListener() != null) {
            evaluationView.setEvaluationListener(iConfig.getEvaluationListener());
        }

        ArrayList<String> itemList = defaultMoreImageAndTextMessage1.getRelatedIssuesData();
        final RelatedIssuesView relatedIssuesView = helper.getView(SdkResources.ViewIds.related_issues_view);
        // A null list hides the related issues, but an empty non-null list still shows the view.
        if (itemList == null) {
            relatedIssuesView.setVisibility(View.GONE);
        } else {
            relatedIssuesView.setVisibility(View.VISIBLE);
            // The row width is the base width minus 20 dp, for example 648 - 60 = 588 at 3 px per
            // dp.
            relatedIssuesView.initRelatedIssuesAdapter(itemList,
                    new RelatedIssuesListener() {
                        @Override
                        public void onClickItem(String content) {
                            iConfig.onRelatedIssuesListenerClickItem(content);
                        }
                    }, defaultMoreImageAndTextMessage1.getRelatedQuestionTips(), width - SizeUtils.dp2px(relatedIssuesView.getContext(), 20));
        }

        // A header image click sends the message's getUrl value with its text content as the
        // title. It is set through the holder, not directly on the view.
        helper.setOnClickListener(SdkResources.ViewIds.iv_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                String url = defaultMoreImageAndTextMessage1.getUrl();
                String sourceTitle = defaultMoreImageAndTextMessage1.getContent();
                iConfig.onClickUrl(url, sourceTitle);
            }
        });

        //控制事件组件的显示与隐藏
        int position = helper.getPosition();
        MessageTimeView messageTimeView = helper.getView(SdkResources.ViewIds.message_time_view);

        // Row 0 always shows its time. Otherwise the time shows when the gap from the previous
        // message's creation time is over 60000, or when the message forces it. For example, 90000
        // shows it, while 30000 or a negative gap hides it unless forced.
        if (position != 0) {
            IMessage lastMessage = dataList.get(position - 1);
            //有的话需要将它与前一条消息比较，比较他们的发送时间
            long lastTime = lastMessage.getCreateTime();
            long currentTime = defaultMoreImageAndTextMessage1.getCreateTime();

            int during = 1 * 60 * 1000;
            //进行判断
            if (currentTime - lastTime > during || defaultMoreImageAndTextMessage1.isForceDisplayTimestamp()) {
                messageTimeView.setVisibility(View.VISIBLE);
                messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultMoreImageAndTextMessage1.getCreateTime()));
            } else {
                messageTimeView.setVisibility(View.GONE);
            }
        } else {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultMoreImageAndTextMessage1.getCreateTime()));
        }

        String atoTips = defaultMoreImageAndTextMessage1.getToOperatorTips();
        TurnToManView turnToManView = helper.getView(SdkResources.ViewIds.turn_to_man_view);
        // Null and empty tips both hide the turn-to-operator view. Its click listener is still set
        // and sends the message's routing info.
        if (!TextUtils.isEmpty(atoTips)) {
            turnToManView.setVisibility(View.VISIBLE);
            turnToManView.setText(atoTips);
        } else {
            turnToManView.setVisibility(View.GONE);
        }
        turnToManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onTurnToManListener(defaultMoreImageAndTextMessage1.getRoutingInfo());
            }
        });

        // Taps on the blank area of the row are passed to IConfig.
        helper.getView(SdkResources.ViewIds.blank_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });
    }
}
