package com.lornetec.live800lib.live800sdk.lib.inputview.config;

import android.text.SpannableString;

/**
 * Turns pasted or typed text into text with emoticon images drawn at the given size.
 */
public interface EmoticonConfig {
    SpannableString onContent2Emoticon(String content, float textSize);
}
