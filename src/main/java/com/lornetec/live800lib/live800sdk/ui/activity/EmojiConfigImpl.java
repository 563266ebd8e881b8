/*
 * Connects the emoticon panel to EmojiManager. A panel position is looked up as a key in
 * emoticonList, and that key is resolved to an EmoticonBean through emoticonMap. Insertion,
 * backward deletion and text-to-span conversion are delegated to the EmojiManager singleton. The
 * edit text is simply stored and returned for the base class.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.ImageView;

import com.lornetec.live800lib.util.FileUtils2;
import com.lornetec.live800lib.live800sdk.lib.emoticon.EmojiConfig;
import com.lornetec.live800lib.sdk.manager.EmojiManager;
import com.lornetec.live800lib.sdk.emoticon.EmoticonBean;

import java.util.List;
import java.util.Map;

public class EmojiConfigImpl extends EmojiConfig {

    private List<String> emoticonList;
    private Map<String, EmoticonBean> emoticonMap;
    private IChattingView iChattingView;
    private EditText editText;

    /**
     * Passes the text size plus 4 and 7 to the base EmojiConfig.
     */
    public EmojiConfigImpl(List<String> emoticonList, Map<String, EmoticonBean> emoticonMap, int emojiTextSize, IChattingView iChattingView) {
        super(emojiTextSize, 4, 7);
        this.emoticonList = emoticonList;
        this.emoticonMap = emoticonMap;
        this.iChattingView = iChattingView;
    }

    @Override
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onEmotionSelected(EditText editText, int position) {
        // position must be below emoticonList.size(), otherwise get throws. A key missing from the
        // map passes null to insertEmoji.
        EmojiManager.getInstance().insertEmoji(editText, emoticonMap.get(emoticonList.get(position)));
    }

    @Override
    public void onEmotionDelete(EditText editText) {
        EmojiManager.getInstance().deleteBackward(editText);
    }

    @Override
    public SpannableString onContent2Emoticon(String strContent, float radio) {
        return EmojiManager.getInstance().toEmojiSpannable(strContent, radio);
    }

    /**
     * Positions at or past the end of the list leave the ImageView as it is. Valid positions draw
     * the bean's file, together with whether EmojiManager marks that key selectable.
     */
    @Override
    public void LoadDisplayFile(Context context, ImageView imageView, int position) {
        if (position >= emoticonList.size()) {
            return;
        }
        FileUtils2.displayImage(imageView, emoticonMap.get(emoticonList.get(position)).getPath(), -1, EmojiManager.getInstance().isEmojiSelectable(emoticonList.get(position)));
    }

}
