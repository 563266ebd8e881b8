/*
 * Holds the look of the chat input box: hint color and text, text color, and text size in sp. The
 * constructor seeds every value from SDK resources through the LiveSession context. The session
 * therefore needs a context before any instance is built, including one made by fromJson. fromJson
 * overlays the non-empty JSON keys on those defaults, parsing colors through Color.parseColor.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import org.json.JSONException;
import org.json.JSONObject;

public class LIVChatInputViewConfig {
    /**
     * These bounds apply only when the size is read, so setTextSpSize stores any value.
     */
    private static final int MINIMUM_TEXT_SP_SIZE = 12;
    private static final int MAXIMUM_TEXT_SP_SIZE = 32;
    private int hintColor;
    private String hintText;
    private int textSpSize;
    private int textColor;

    public LIVChatInputViewConfig() {
        Resources resources = LiveSession.getInstance().getContext().getResources();
        hintColor = resources.getColor(SdkResources.ColorIds.inputHintColor);
        hintText = resources.getString(SdkResources.StringIds.inputHintText);
        textSpSize = 15;
        textColor = resources.getColor(SdkResources.ColorIds.inputTextColor);
    }

    public static LIVChatInputViewConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) throw new IllegalArgumentException("json is empty");
        try {
            JSONObject jsonObject = new JSONObject(json);

            String hintColor = jsonObject.optString("hintColor", "");
            String hintText = jsonObject.optString("hintText", "");
            // All keys are read as strings. A textSpSize that is not a whole number makes
            // Integer.valueOf throw NumberFormatException, which the JSONException handler below
            // does not catch.
            String textSpSize = jsonObject.optString("textSpSize", "");
            String textColor = jsonObject.optString("textColor", "");

            LIVChatInputViewConfig inputViewConfig = new LIVChatInputViewConfig();
            if (!TextUtils.isEmpty(hintColor)) inputViewConfig.setHintColor(hintColor);
            if (!TextUtils.isEmpty(hintText)) inputViewConfig.setHintText(hintText);
            if (!TextUtils.isEmpty(textSpSize))
                inputViewConfig.setTextSpSize(Integer.valueOf(textSpSize));
            if (!TextUtils.isEmpty(textColor)) inputViewConfig.setTextColor(textColor);

            return inputViewConfig;
        } catch (JSONException e) {
            throw new IllegalArgumentException("json=" + json);
        }
    }

    /**
     * Any failure of Color.parseColor, such as an unsupported format, becomes an
     * IllegalArgumentException naming the input.
     */
    private int toColorInt(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unknown color,color=" + colorString);
        }
    }

    public int getHintColor() {
        return hintColor;
    }

    public String getHintText() {
        return hintText;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Clamps into 12 to 32 on each read: a stored 40 returns 32, 8 returns 12, and 15 returns 15.
     */
    public int getTextSpSize() {
        return textSpSize > MAXIMUM_TEXT_SP_SIZE
                ? MAXIMUM_TEXT_SP_SIZE
                : (textSpSize < MINIMUM_TEXT_SP_SIZE ? MINIMUM_TEXT_SP_SIZE : textSpSize);
    }


    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    /**
     * The String overloads parse immediately, so a bad color throws here and leaves the old value
     * in place.
     */
    public void setHintColor(String hintColor) {
        this.hintColor = toColorInt(hintColor);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = toColorInt(textColor);
    }

    public void setTextSpSize(int textSpSize) {
        this.textSpSize = textSpSize;
    }

    @Override
    public String toString() {
        return "LIVChatInputViewConfig{" +
                "hintColor=" + hintColor +
                ", hintText='" + hintText + '\'' +
                ", textSpSize=" + textSpSize +
                ", textColor=" + textColor +
                '}';
    }
}
