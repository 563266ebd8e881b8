/*
 * Chat input field that adds a little height when the text fits on one line and turns pasted
 * clipboard text into emoticon spans. Pasting goes through the EmoticonConfig set by
 * setEmoticonConfig, so that config must be present before a paste.
 */
package com.lornetec.live800lib.live800sdk.lib.inputview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lornetec.live800lib.utils.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.EmoticonConfig;

public class ChatEditText extends EditText {

    // 排在第一行时，此EdtitText的最小高度
    private int singleLineHeight;
    private EmoticonConfig emoticonConfig;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmoticonConfig getEmoticonConfig() {
        return emoticonConfig;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 如果只有一行，则将EditText的高度增加文字大小的0.2倍
        // 其他情况下，不需要处理
        if (getLineCount() <= 1) {
            // Once a laid-out height has been cached it is reused directly, skipping the
            // extra-height arithmetic.
            if (singleLineHeight > 0) {
                setMeasuredDimension(getMeasuredWidth(), singleLineHeight);
                return;
            }
            int measuredHeight = getMeasuredHeight();
            // Adds 0.2 times the text size, e.g. 40 px text adds 8 px; the compound assignment
            // truncates the float to int.
            float ext = getTextSize() * 1.2f - getTextSize();
            measuredHeight += ext;
            setMeasuredDimension(getMeasuredWidth(), measuredHeight);
            // Height is zero before the first layout, so the value is cached only after the view
            // has been laid out.
            if (getHeight() > 0) {
                singleLineHeight = getHeight();
            }
        }
    }

    // 粘贴时将剪贴板文本转换为表情后替换选中内容
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id != android.R.id.paste) {
            return super.onTextContextMenuItem(id);
        }

        ClipboardManager cm = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return super.onTextContextMenuItem(id);
        }

        ClipData clipData = cm.getPrimaryClip();
        // Missing or empty clip text falls back to the default paste.
        if (clipData == null || clipData.getItemCount() <= 0 ||
                TextUtils.isEmpty(clipData.getItemAt(0).getText())) {
            return super.onTextContextMenuItem(id);
        }

        CharSequence clipBoardStr = clipData.getItemAt(0).getText();
        Editable editable = getEditableText();

        // Converts the clip text to emoticons sized from the current text size.
        SpannableString spannableString = emoticonConfig.onContent2Emoticon(
                clipBoardStr.toString(), DisplayUtils.toEmoticonSize(getTextSize()));

        int start = 0;
        int end = editable.length();
        // Unfocused, the whole content is replaced; focused, reversed selections are ordered and
        // negative ends clamped, e.g. selStart 5 and selEnd 2 give range 2 to 5.
        if (isFocused()) {
            final int selStart = getSelectionStart();
            final int selEnd = getSelectionEnd();
            start = Math.max(0, Math.min(selStart, selEnd));
            end = Math.max(0, Math.max(selStart, selEnd));
        }

        // Placing the cursor at end before deleting lets it shift to start, so the insert below
        // lands where the removed text was.
        Selection.setSelection(editable, end);
        editable.replace(start, end, "");

        editable.insert(getSelectionEnd(), spannableString);

        // Returning true marks the paste as handled so the default paste does not run as well.
        return true;
    }

    public void setEmoticonConfig(EmoticonConfig emoticonConfig) {
        this.emoticonConfig = emoticonConfig;
    }
}
