/*
 * Binds a sent text message to its row. The text is capped at 60% of the screen width and passed
 * through a rich-text processor that colors URLs and makes them clickable. The send-status views
 * follow the message status, a timestamp appears under a one-minute gap rule, and any linked
 * product entries are copied into a list view below the text. It wires long-press copy, resend and
 * blank-area listeners, and finishes by applying theme colors; the tv field is assigned in bind
 * and read by initThemeColor, so that method depends on bind running first.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LinkSynchronizationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.ClipboardUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextProcessor;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.LinkSynchronizationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;
import java.util.List;

public class DefaultSendTextMessageHolderNew extends IHolder<DefaultTextMessage1> {
    /**
     * A single processor per holder, built with the sent URL color read from the theme when the
     * holder is created.
     */
    private RichTextProcessor richTextProcessor = new RichTextProcessor(LiveSession.getConfig().getThemeConfig().getLIVSentTextMsgURLColor());
    /**
     * The message text view found during the latest bind; initThemeColor relies on it being set.
     */
    private TextView tv;

    private void initThemeColor(BaseViewHolder viewHolder) {
        tv.setTextColor(LiveSession.getConfig().getThemeConfig().getLIVSentTextMsgTextColor());
        ImageView foregroundImageView = viewHolder.getView(SdkResources.ViewIds.textBubbleForeground);
        // The foreground gets the sent bubble drawable, and the background view's current drawable
        // is tinted with the sent bubble color, with mutate keeping that tint to this drawable.
        foregroundImageView.setBackground(ChatBubbleStyle.getSentBubbleDrawable());
        View backgroundView = viewHolder.getView(SdkResources.ViewIds.textBubbleBackground);
        backgroundView.setBackground(DrawableCompatUtil.tintColor(backgroundView.getBackground(), LiveSession.getConfig().getThemeConfig().getLIVSentBubbleBackgroundColor()).mutate());

    }

    @Override
    public void bind(final BaseViewHolder helper, final DefaultTextMessage1 message, final IConfig config, final List<IMessage> messageList) {
        helper.convertView.getContext();
        tv = helper.getView(SdkResources.ViewIds.messageText);
        // For example, a 1080 px screen gives 1080 / 100.0 * 60 = 648 px, truncated to an int.
        int maxTextWidth = (int) (config.getScreenWidth() / 100.0 * 60);
        tv.setMaxWidth(maxTextWidth);

        //实现链接高亮显示和链接的点击事件
        richTextProcessor.setTextView(tv, message.getMessageContent(), config.getRichTextClickListener());
        //根据消息状态改变相应UI的显示
        switch (message.getMessageStatus()) {
            // Statuses 4 and 5 both show the status view here; values outside 4 to 7 leave both
            // views unchanged.
            case 4:
                helper.setVisible(SdkResources.ViewIds.sendStatus, true)
                        .setVisible(SdkResources.ViewIds.resendButton, false);
                break;
            case 5:
                helper.setVisible(SdkResources.ViewIds.sendStatus, true)
                        .setVisible(SdkResources.ViewIds.resendButton, false);
                break;
            case 6:
                helper.setVisible(SdkResources.ViewIds.sendStatus, false)
                        .setVisible(SdkResources.ViewIds.resendButton, false);
                break;
            case 7:
                helper.setVisible(SdkResources.ViewIds.sendStatus, false)
                        .setVisible(SdkResources.ViewIds.resendButton, true);
                break;
        }


        int position = helper.getPosition();

        MessageTimeView timeView = helper.getView(SdkResources.ViewIds.messageTimeView);
        // The time shows for the first row, after a gap of more than 60,000 ms, or when forced;
        // position 0 short-circuits the check, so index -1 is never read.
        if ((position == 0)
                || (message.getCreateTime() - messageList.get(position - 1).getCreateTime() > 60 * 1000)
                || message.isForceDisplayTimestamp()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }

        ImageView userHeadView = helper.getView(SdkResources.ViewIds.avatar);
        LiveSession.getConfig().getAvatarLoader().showVisitorAvatar(userHeadView, SdkResources.DrawableIds.defaultVisitorAvatar);

        //商品联动
        ArrayList<DefaultTextMessage1.LinkSynchronizationBean> linkSynchronizationList = message.getLinkSynchronizationList();
        LinkSynchronizationView linkSynchronizationView = helper.getView(SdkResources.ViewIds.linkSynchronizationView);
        // Null and empty lists both hide the view; each entry is copied field by field into the
        // view's own bean type.
        if (linkSynchronizationList != null && linkSynchronizationList.size() != 0) {
            linkSynchronizationView.setVisibility(View.VISIBLE);
            linkSynchronizationView.setBackgroundRes(SdkResources.DrawableIds.linkSynchronizationBackground);
            ArrayList<LinkSynchronizationView.LinkSynchronizationBean> list = new ArrayList<>();
            for (int i = 0; i < linkSynchronizationList.size(); i++) {
                DefaultTextMessage1.LinkSynchronizationBean linkSynchronizationBean = linkSynchronizationList.get(i);
                LinkSynchronizationView.LinkSynchronizationBean linkSynchronizationBean1 = new LinkSynchronizationView.LinkSynchronizationBean(linkSynchronizationBean.getName(), linkSynchronizationBean.getPrice(), linkSynchronizationBean.getPicUrl(), linkSynchronizationBean.getMaterial(), linkSynchronizationBean.getPic());
                list.add(linkSynchronizationBean1);
            }
            // The panel width is the text limit plus 22dp; for example, 648 px plus 22dp converted
            // to pixels.
            int width = maxTextWidth + SizeUtils.dp2px(linkSynchronizationView.getContext(), 22);
            linkSynchronizationView.initLinkSynchronizationAdapter(list, new LinkSynchronizationListener() {
                @Override
                public void onClickItem(String product_link) {
                    config.onLinkSynchronizationClickItem(product_link);
                }
            }, width, config);

        } else {
            linkSynchronizationView.setVisibility(View.GONE);
        }

        // The long press copies the displayed text after config converts it to emoticon content,
        // then shows a toast; returning false leaves the event unconsumed.
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextView tv = helper.getView(SdkResources.ViewIds.messageText);
                Context context = tv.getContext();
                String textContent = tv.getText().toString();
                ClipboardUtil.copy(config.onContent2EmoticonContentListen(textContent), context);
                Toast.makeText(context, context.getResources().getString(SdkResources.StringIds.copiedToast), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        helper.setOnClickListener(SdkResources.ViewIds.resendButton, new View.OnClickListener() {   //为重发按钮设置监听
            @Override
            public void onClick(View v) {
                // The resend uses the content's string form together with the message id and the
                // message itself.
                config.reSendTextMessage(message.getId(), message.getMessageContent().toString(), message);
            }
        });

        //点击UI根布局空白处
        helper.getView(SdkResources.ViewIds.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.onClickBlank();
            }
        });

        // Theme colors are applied last, after tv has been assigned above.
        initThemeColor(helper);

    }
}
