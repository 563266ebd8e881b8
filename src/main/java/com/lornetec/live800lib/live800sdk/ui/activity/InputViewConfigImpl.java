/*
 * Connects the input view's callbacks to the chat screen. It passes icon, panel and emoji
 * configuration to the base class and turns typed text into emoji spans through EmojiManager. Text
 * changes, focus and list-position events are forwarded to the held IChattingView.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;
import android.text.SpannableString;

import com.lornetec.live800lib.live800sdk.lib.emoticon.EmojiConfig;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.InputViewConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;
import com.lornetec.live800lib.sdk.manager.EmojiManager;

/**
 * 注意内存泄露，可以采用弱引用
 */

public class InputViewConfigImpl extends InputViewConfig {

    /**
     * Every callback in this class forwards to this view, so it must be non-null whenever the
     * input view fires events.
     */
    IChattingView iChattingView;

    public InputViewConfigImpl(Context context, IconConfig contactIconConfig, IconConfig moreIconConfig, IconConfig voiceIconConfig, AbstractMultiPanelConfig multiPanelConfig, EmojiConfig emoticonConfig, IChattingView iChattingView) {
        super(contactIconConfig, moreIconConfig, voiceIconConfig, multiPanelConfig, emoticonConfig);
        this.iChattingView = iChattingView;
    }


    @Override
    public SpannableString onContent2Emoticon(String s) {
        return EmojiManager.getInstance().toEmojiSpannable(s);
    }

    @Override
    public void onTextChange(String text) {
        //自动联想问
        iChattingView.getAutoFaqMessage(text);
    }

    @Override
    public void onInputViewGetFocus() {
        //滑动到底部
        iChattingView.smoothScrollToEnd();
        //刷新页面
        iChattingView.notifyDataSetChanged();
    }

    @Override
    public void reductionFirstViewPosition(int position) {
        //恢复首位置
        iChattingView.reductionFirstViewPosition(position);
    }

    @Override
    public void saveFirstViewPosition() {
        //保存首位置
        iChattingView.saveFirstViewPosition();
    }

}
