package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The emoticon panel: how many emoticons there are, the grid they are laid out in, how each is
 * drawn, and what choosing or deleting one does to the edit text.
 */
public abstract class EmojiConfig {
    private final int emojiCount;
    private final int rows;
    private final int columns;

    public EmojiConfig(int emojiCount, int rows, int columns) {
        this.emojiCount = emojiCount;
        this.rows = rows;
        this.columns = columns;
    }

    public int getEmojiCount() {
        return emojiCount;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public abstract void setEditText(EditText editText);

    public abstract EditText getEditText();

    public abstract void onEmotionSelected(EditText editText, int position);

    public abstract void onEmotionDelete(EditText editText);

    public abstract SpannableString onContent2Emoticon(String content, float textSize);

    public abstract void LoadDisplayFile(Context context, ImageView imageView, int position);
}
