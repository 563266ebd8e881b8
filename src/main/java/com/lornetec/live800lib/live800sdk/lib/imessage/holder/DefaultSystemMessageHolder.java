/*
 * Binds a system notice row: the content is rendered as rich text with a fixed link color, and
 * link taps go to IConfig's rich-text listener. The time label shows on the first row or when more
 * than 60 s passed since the previous list entry. Taps on the row background are forwarded to
 * onClickBlank.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.view.View;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultSystemMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextProcessor;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class DefaultSystemMessageHolder extends IHolder<DefaultSystemMessage> {
    /**
     * One processor per holder instance, reused for every message this holder binds.
     */
    private RichTextProcessor richTextProcessor = new RichTextProcessor("#7791ff");
    @Override
    public void bind(BaseViewHolder helper, DefaultSystemMessage message, final IConfig iconfig, List<IMessage> mList) {
        helper.convertView.getContext();
        TextView textView = helper.getView(SdkResources.ViewIds.systemMessageText);
        richTextProcessor.setTextView(textView, message.getMessageContent(), iconfig.getRichTextClickListener());
        // 获取当前选项
        int position = helper.getPosition();
        //如果当前的position不是第一个,获取两个消息时间差,超过60s显示时间
        if (position != 0 &&
                message.getCreateTime() - mList.get(position - 1).getCreateTime() <= 60 * 1000 ) {
            // Hidden when the gap to the previous entry is 60000 ms or less. Unlike the voice
            // holder, there is no forced-timestamp override, so a row at exactly 60 s shows no
            // time.
            helper.setVisible(SdkResources.ViewIds.systemTimeText, false);
        } else {
            helper.setVisible(SdkResources.ViewIds.systemTimeText, true).setText(SdkResources.ViewIds.systemTimeText, TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        }
        View mContentView = helper.getView(SdkResources.ViewIds.rootLayout);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconfig.onClickBlank();
            }
        });
    }
}
