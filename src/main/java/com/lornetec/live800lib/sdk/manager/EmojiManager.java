/*
 * Wraps one emoticon parser, chosen by chat channel on the first getInstance call, and hands it
 * the conversions between emoticon keys, spans and titles. It also edits an EditText directly: it
 * inserts an emoticon span at the cursor and sends a delete key press. getInstance must succeed
 * before the other methods are used, since each delegating method reads the parser.
 */
package com.lornetec.live800lib.sdk.manager;

import android.text.SpannableString;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lornetec.live800lib.utils.DisplayUtils;
import com.lornetec.live800lib.sdk.session.ChatSettings;
import com.lornetec.live800lib.sdk.emoticon.ConfigEmoticonParser;
import com.lornetec.live800lib.sdk.emoticon.EmoticonBean;
import com.lornetec.live800lib.sdk.emoticon.EmoticonParser;
import com.lornetec.live800lib.sdk.emoticon.Emoticon2019Parser;

import java.util.List;
import java.util.Map;

/**
 * 描述：表情增强类
 */
public class EmojiManager {

    private static final EmojiManager instance = new EmojiManager();

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built parser
     * to other threads.
     */
    private volatile EmoticonParser provider;

    private EmojiManager() {

    }

    public static EmojiManager getInstance() {
        if (instance.provider == null) {
            // Locking on the singleton lets only one thread create the parser, and the second null
            // check stops a thread that waited on the lock from replacing it.
            synchronized (instance) {
                if (instance.provider == null) {
                    if (ChatSettings.getInstance().isSaasChannel()) {
                        instance.provider = EmoticonParser.create(ConfigEmoticonParser.class);
                    } else if (ChatSettings.getInstance().isKabChannel()) {
                        instance.provider = EmoticonParser.create(Emoticon2019Parser.class);
                    } else {
                        // With neither channel set, getInstance throws on every call and the
                        // parser stays null.
                        throw new RuntimeException("channel name error.");
                    }
                }
            }
        }

        return instance;
    }

    public SpannableString toEmojiSpannable(String text) {
        return toEmojiSpannable(text, -1.0F);
    }

    public SpannableString toEmojiSpannable(String text, float emojiWidth) {
        return provider.toSpannable(text, emojiWidth);
    }

    /**
     * 将表情替换成相应的标题
     * @param charSequence 被替换的目标
     * @return 返回替换后的内容
     */
    public CharSequence toEmojiText(CharSequence charSequence) {
        return provider.replaceKeysWithTitles(charSequence);
    }

    public void deleteBackward(EditText editText) {
        // Deletion goes through the EditText's own key handling instead of editing the text; only
        // the ACTION_DOWN event is dispatched.
        editText.dispatchKeyEvent((new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
    }

    /**
     * 在光标位置插入表情
     *
     * @param emoticon 被插入的表情
     */
    public void insertEmoji(EditText editText, EmoticonBean emoticon) {
        if (editText == null) {
            throw new IllegalArgumentException("editText is null.");
        }

        // getSelectionStart returns -1 when there is no selection; it is clamped to 0 so the
        // emoticon goes at the start of the text.
        int index = Math.max(editText.getSelectionStart(), 0);
        // The field's text size in px is converted to dp and used as the emoticon width, so the
        // emoticon scales with the field's font.
        float textSize = DisplayUtils.pxToDp(editText.getTextSize());
        SpannableString emoji = toEmojiSpannable(emoticon.getKey(), textSize);
        editText.getText().insert(index, emoji);

        //将光标放到已插入表情的后面
        editText.setSelection(index + emoji.length());
    }

    public List<String> getEmojiNames() {
        return provider.getEmoticonTitles();
    }

    /**
     * 根据key值判断该表情是否支持被选中
     * @return true表示该表情为Gif表情
     */
    public boolean isEmojiSelectable(String key) {
        EmoticonBean emoticonBean = provider.getEmoticonMap().get(key);
        if (emoticonBean != null) {
            // Unknown keys return false; a known key is selectable only when its emoticon is a
            // GIF.
            return emoticonBean.isGif();
        }

        return false;
    }

    public Map<String, EmoticonBean> getEmojiMap() {
        return provider.getEmoticonMap();
    }
}
