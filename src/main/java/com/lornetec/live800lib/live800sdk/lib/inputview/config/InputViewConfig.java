/*
 * Holds the setup of an input bar: three button configs, the "more" panel config and the emoji
 * config, all fixed at construction. A subclass also implements callbacks that turn text into
 * emoticon text, react to text changes and focus, and save or restore a first view position.
 */
package com.lornetec.live800lib.live800sdk.lib.inputview.config;

import android.text.SpannableString;

import com.lornetec.live800lib.live800sdk.lib.emoticon.EmojiConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;

/**
 * Everything InputView1 is set up with: its three buttons, the "more" panel, the emoticon panel,
 * and the callbacks for what the user types.
 */
public abstract class InputViewConfig {
    /**
     * None of the five parts is checked in the constructor, so any of them may be null.
     */
    private final IconConfig voiceIconConfig;
    private final IconConfig emoticonIconConfig;
    private final IconConfig moreIconConfig;
    private final AbstractMultiPanelConfig abstractMultiPanelConfig;
    private final EmojiConfig emojiConfig;

    public InputViewConfig(IconConfig voiceIconConfig, IconConfig emoticonIconConfig, IconConfig moreIconConfig,
                           AbstractMultiPanelConfig abstractMultiPanelConfig, EmojiConfig emojiConfig) {
        this.voiceIconConfig = voiceIconConfig;
        this.emoticonIconConfig = emoticonIconConfig;
        this.moreIconConfig = moreIconConfig;
        this.abstractMultiPanelConfig = abstractMultiPanelConfig;
        this.emojiConfig = emojiConfig;
    }

    public IconConfig getVoiceIconConfig() {
        return voiceIconConfig;
    }

    public IconConfig getEmoticonIconConfig() {
        return emoticonIconConfig;
    }

    public IconConfig getMoreIconConfig() {
        return moreIconConfig;
    }

    public AbstractMultiPanelConfig getAbstractMultiPanelConfig() {
        return abstractMultiPanelConfig;
    }

    public EmojiConfig getEmojiConfig() {
        return emojiConfig;
    }

    /**
     * Takes no text size argument, unlike EmoticonConfig's method of the same name.
     */
    public abstract SpannableString onContent2Emoticon(String content);

    public abstract void onTextChange(String text);

    public abstract void onInputViewGetFocus();

    /**
     * The caller supplies the position as an int; nothing here stores it.
     */
    public abstract void reductionFirstViewPosition(int position);

    public abstract void saveFirstViewPosition();
}
