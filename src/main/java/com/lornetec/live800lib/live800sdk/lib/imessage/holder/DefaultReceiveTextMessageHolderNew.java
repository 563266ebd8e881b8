/*
 * Binds a received plain-text message into a chat row. The text goes through a RichTextProcessor
 * that styles and handles its links, and the row may also show evaluation, related issues, a
 * timestamp, link cards, a turn-to-operator prompt and the operator avatar. The holder keeps the
 * processor and the last bound TextView as fields. bind assigns tv first and calls initThemeColor
 * last, because initThemeColor reads tv and restyles the bubble from the theme config. All widths
 * derive from 60 percent of the screen width reported by IConfig.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LinkSynchronizationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.ClipboardUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextProcessor;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.LinkSynchronizationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RelatedIssuesView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.TurnToManView;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;
import java.util.List;

public class DefaultReceiveTextMessageHolderNew extends IHolder<DefaultTextMessage1> {

    //超链接统一处理
    private RichTextProcessor richTextProcessor;
    /**
     * This field is overwritten at the start of every bind and read by initThemeColor; it always
     * points at the most recently bound row's text view.
     */
    private TextView tv;

    //主题颜色
    private void initThemeColor(BaseViewHolder holder) {
        //文字
        tv.setTextColor(LiveSession.getConfig().getThemeConfig().getLIVReceivedTextMsgTextColor());
        //泡泡形状
        ImageView ivBubble = holder.getView(SdkResources.ViewIds.iv_bubble);
        ivBubble.setBackground(ChatBubbleStyle.getReceivedBubbleDrawable());
        //泡泡颜色
        View bubbleLayoutView = holder.getView(SdkResources.ViewIds.bubble_layout);
        Drawable bubbleDrawable = bubbleLayoutView.getBackground();
        // The layout's current background is tinted with the theme's received bubble colour,
        // mutate is called on the tinted result, and that drawable is set back as the background.
        bubbleDrawable = DrawableCompatUtil.tintColor(bubbleDrawable, LiveSession.getConfig().getThemeConfig().getLIVReceivedBubbleBackgroundColor()).mutate();
        bubbleLayoutView.setBackground(bubbleDrawable);
    }

    public DefaultReceiveTextMessageHolderNew() {
        richTextProcessor = new RichTextProcessor(LiveSession.getConfig().getThemeConfig().getLIVReceivedTextMsgURLColor());
    }

    /**
     * 子类实现该方法以达到多样化布局的目的
     *
     * @param helper   拿到是ViewHolder对象
     * @param defaultTextMessage1  拿到是消息对象
     */
    @Override
    public void bind(final BaseViewHolder helper, final DefaultTextMessage1 defaultTextMessage1, final IConfig iConfig, List<IMessage> dataList) {
        //初始化消息
        helper.convertView.getContext();
        tv = helper.getView(SdkResources.ViewIds.tv_message);

        IConfig config = iConfig;
        //-------------------------------- 文本区BEGIN--------------------------------
        double parentWidth = config.getScreenWidth() / 100.0 * 60.0;
        int width = (int) parentWidth;
        tv.setMaxWidth(width);

        // The processor puts the message content into tv and routes link clicks to IConfig's rich
        // text listener.
        richTextProcessor.setTextView(tv, defaultTextMessage1.getMessageContent(), iConfig.getRichTextClickListener());

        //进度条隐藏
        helper.setVisible(SdkResources.ViewIds.pb_sending, false).setVisible(SdkResources.ViewIds.iv_send_status, false);

        boolean isEvaluation = defaultTextMessage1.isEvaluation();
        EvaluationView evaluationView = helper.getView(SdkResources.ViewIds.evaluation_view);
        //控制评价组件的显示与隐藏
        if (isEvaluation) {
            evaluationView.setVisibility(View.VISIBLE);
        } else {
            evaluationView.setVisibility(View.GONE);
        }
        //控制评价view状态
        evaluationView.setIMessage(defaultTextMessage1);
        evaluationView.setViewStatus(defaultTextMessage1.getEvaluationCode());
        evaluationView.setMessageId(defaultTextMessage1.getId());
        // The listener comes from IConfig; if that is null, the view keeps any listener from an
        // earlier bind.
        if (iConfig.getEvaluationListener() != null) {
            evaluationView.setEvaluationListener(iConfig.getEvaluationListener());
        }

        ArrayList<String> itemList = defaultTextMessage1.getRelatedIssuesData();
        final RelatedIssuesView relatedIssuesView = helper.getView(SdkResources.ViewIds.related_issues_view);
        // A null list hides the related issues, but an empty non-null list still shows the view.
        // The full base width is passed, with no 20 dp taken off.
        if (itemList == null) {
            relatedIssuesView.setVisibility(View.GONE);
        } else {
            relatedIssuesView.setVisibility(View.VISIBLE);
            relatedIssuesView.initRelatedIssuesAdapter(itemList,
                    new RelatedIssuesListener() {
                        @Override
                        public void onClickItem(String content) {
                            iConfig.onRelatedIssuesListenerClickItem(content);
                        }
                    }, defaultTextMessage1.getRelatedQuestionTips(), width);
        }

        //控制事件组件的显示与隐藏
        int position = helper.getPosition();
        MessageTimeView messageTimeView = helper.getView(SdkResources.ViewIds.message_time_view);

        // Row 0 always shows its time. Later rows show it when the gap from the previous message's
        // creation time exceeds 60000, or when the message forces it. For example, 90000 shows it,
        // and 30000 hides it unless forced.
        if (position != 0) {
            IMessage lastMessage = dataList.get(position - 1);
            //有的话需要将它与前一条消息比较，比较他们的发送时间
            long lastTime = lastMessage.getCreateTime();
            long currentTime = defaultTextMessage1.getCreateTime();

            int during = 1 * 60 * 1000;
            //进行判断
            if (currentTime - lastTime > during || defaultTextMessage1.isForceDisplayTimestamp()) {
                messageTimeView.setVisibility(View.VISIBLE);
                messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultTextMessage1.getCreateTime()));
            } else {
                messageTimeView.setVisibility(View.GONE);
            }
        } else {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(defaultTextMessage1.getCreateTime()));
        }

        ArrayList<DefaultTextMessage1.LinkSynchronizationBean> beanList = defaultTextMessage1.getLinkSynchronizationList();
        final LinkSynchronizationView linkSynchronizationView = helper.getView(SdkResources.ViewIds.link_synchronization_view);
        // A null or empty list hides the link cards. Otherwise each message bean is copied, in
        // order, into a view bean with its name, price, pic URL, material and pic.
        if (beanList == null || beanList.size() == 0) {
            linkSynchronizationView.setVisibility(View.GONE);
        } else {
            linkSynchronizationView.setVisibility(View.VISIBLE);
            linkSynchronizationView.setBackgroundRes(SdkResources.DrawableIds.link_synchronization_bg);
            ArrayList<LinkSynchronizationView.LinkSynchronizationBean> list = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                DefaultTextMessage1.LinkSynchronizationBean bean = beanList.get(i);
                LinkSynchronizationView.LinkSynchronizationBean linkBean = new LinkSynchronizationView.LinkSynchronizationBean(
                        bean.getName(),
                        bean.getPrice(),
                        bean.getPicUrl(),
                        bean.getMaterial(),
                        bean.getPic()
                );
                list.add(linkBean);
            }
            // The card width is the base width plus 22 dp, for example 648 + 66 = 714 at 3 px per
            // dp. A card click forwards its content string to IConfig.
            linkSynchronizationView.initLinkSynchronizationAdapter(list, new LinkSynchronizationListener() {
                @Override
                public void onClickItem(String content) {
                    iConfig.onLinkSynchronizationClickItem(content);
                }
            }, width + SizeUtils.dp2px(linkSynchronizationView.getContext(), 22), iConfig);
        }

        // A long press copies the displayed text, after IConfig turns it into emoticon content,
        // and shows a toast. Returning false leaves the event unconsumed.
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获得TextView中的字符串
                TextView tv = helper.getView(SdkResources.ViewIds.tv_message);
                Context context = tv.getContext();
                String content = tv.getText().toString();
                String newContent = iConfig.onContent2EmoticonContentListen(content).toString();

                //复制到剪贴板
                ClipboardUtil.copy(newContent, context);
                //提示
                Toast.makeText(context, context.getResources().getString(SdkResources.StringIds.copy_success_tip), Toast.LENGTH_SHORT).show();

                return false;
            }
        });
        //-------------------------------- 文本区END--------------------------------

        //-------------------------------- 转人工区BEGIN--------------------------------
        String atoTips = defaultTextMessage1.getToOperatorTips();
        TurnToManView turnToManView = helper.getView(SdkResources.ViewIds.turn_to_man_view);
        // The turn-to-operator view is capped at the base width.
        turnToManView.setMax(width);
        if (!TextUtils.isEmpty(atoTips)) {
            turnToManView.setVisibility(View.VISIBLE);
            turnToManView.setText(atoTips);
        } else {
            turnToManView.setVisibility(View.GONE);
        }
        turnToManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onTurnToManListener(defaultTextMessage1.getRoutingInfo());
            }
        });
        //-------------------------------- 转人工区END--------------------------------

        //-------------------------------- 头像区BEGIN--------------------------------
        ImageView headImageView = helper.getView(SdkResources.ViewIds.iv_avatar);
        // The avatar is chosen by showAvatar from the message's operator id and its isChat flag.
        showAvatar(defaultTextMessage1.getOperatorId(), headImageView, defaultTextMessage1.isChat());
        //-------------------------------- 头像区END--------------------------------

        helper.getView(SdkResources.ViewIds.blank_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iConfig.onClickBlank();
            }
        });

        // Theme colours are applied last, once tv is set, so they are reapplied to the text and
        // bubble on every bind.
        initThemeColor(helper);
    }
}
