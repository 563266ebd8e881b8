/*
 * Stores optional color overrides for the chat UI as strings and turns each one into an Android
 * color int when it is read. Every public setter runs checkColor first, so a value that cannot be
 * parsed fails at set time with IllegalArgumentException and the field keeps its old value. Each
 * getter parses its override if one is set. Otherwise it falls back to a fixed hex literal, to the
 * theme color, or to a color resource loaded through SdkCore's context. Fallbacks are worked out
 * on every get, so changing the theme color later also changes each getter whose own override is
 * still unset.
 */
package com.lornetec.live800lib.live800sdk.request;

import android.graphics.Color;
import android.text.TextUtils;

import com.lornetec.live800lib.sdk.core.SdkCore;
import com.lornetec.live800sdk.SdkResources;

public class LIVTheme {
    /**
     * Each of these override fields holds a color string that checkColor has already accepted, or
     * null until its setter is called; null sends the matching getter to its fallback.
     */
    private String mLIVCurrentPageIndicatorColor;

    private String mLIVInfoCollectionButtonColor;

    private String mLIVNavigationBarColor;

    private String mLIVNavigationTitleColor;

    private String mLIVPageIndicatorColor;

    private String mLIVReceivedBubbleBackgroundColor;

    private String mLIVReceivedTextMsgTextColor;

    private String mLIVReceivedTextMsgURLColor;

    private String mLIVReceivedVoiceMsgDurationColor;

    private String mLIVReceivedVoiceMsgPlayingColor;

    private String mLIVSendButtonBackgroundColor;

    private String mLIVSendButtonBorderColor;

    private String mLIVSendButtonTextColor;

    private String mLIVSentBubbleBackgroundColor;

    private String mLIVSentTextMsgTextColor;

    private String mLIVSentTextMsgURLColor;

    private String mLIVSentVoiceMsgDurationColor;

    private String mLIVSentVoiceMsgPlayingColor;

    private String mLIVSystemMsgColor;

    /**
     * Fixed default; getLIVDefaultThemeColor always parses this value, even after setLIVThemeColor
     * has changed mLIVThemeColor.
     */
    private final String mLIVDefaultThemeColor = "#7791ff";

    /**
     * Starts equal to the default, so getLIVThemeColor and the getters that fall back to it work
     * without any setter call.
     */
    private String mLIVThemeColor = mLIVDefaultThemeColor;

    public LIVTheme() {

    }

    /**
     * Any exception from Color.parseColor is rethrown as IllegalArgumentException naming the
     * value; the parsed int is thrown away because the setters store the string itself.
     */
    private void checkColor(String color) {
        try {
            Color.parseColor(color);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unknown color,color=" + color);
        }
    }

    /**
     * Looks up an SDK color resource through the context held by SdkCore, so the resource-based
     * fallbacks depend on SdkCore already holding a context when these getters run.
     */
    private int getColorIntByColorResource(int colorId) {
        return SdkCore.getInstance().getContext().getResources().getColor(colorId);
    }

    /**
     * Same validate-then-store pattern as the public setters.
     */
    private void setLIVSendButtonBorderColor(String color) {
        checkColor(color);
        mLIVSendButtonBorderColor = color;
    }

    /**
     * Falls back to a fixed hex literal when no override is set; an override that is present has
     * already passed checkColor, so this parse succeeds.
     */
    public int getLIVCurrentPageIndicatorColor() {
        return Color.parseColor(TextUtils.isEmpty(mLIVCurrentPageIndicatorColor) ? "#515151" : mLIVCurrentPageIndicatorColor);
    }

    public int getLIVDefaultThemeColor() {
        return Color.parseColor(mLIVDefaultThemeColor);
    }

    /**
     * With no override this returns the current theme color: after setLIVThemeColor("#FF0000"),
     * with this field unset, it returns Color.parseColor("#FF0000").
     */
    public int getLIVInfoCollectionButtonColor() {
        if (TextUtils.isEmpty(mLIVInfoCollectionButtonColor)) {
            return getLIVThemeColor();
        } else {
            return Color.parseColor(mLIVInfoCollectionButtonColor);
        }
    }

    public int getLIVNavigationBarColor() {
        if (TextUtils.isEmpty(mLIVNavigationBarColor)) {
            return getLIVThemeColor();
        } else {
            return Color.parseColor(mLIVNavigationBarColor);
        }
    }

    /**
     * An unset title color comes from the SDK's navigationTitleColor resource rather than from the
     * theme color.
     */
    public int getLIVNavigationTitleColor() {
        if (TextUtils.isEmpty(mLIVNavigationTitleColor)) {
            return getColorIntByColorResource(SdkResources.ColorIds.navigationTitleColor);
        } else {
            return Color.parseColor(mLIVNavigationTitleColor);
        }
    }

    public int getLIVPageIndicatorColor() {
        return Color.parseColor(TextUtils.isEmpty(mLIVPageIndicatorColor) ? "#CCCCCC" : mLIVPageIndicatorColor);
    }

    /**
     * Received bubbles default to the lightColor resource, which is also the default for the send
     * button text and for the sent voice duration and playing colors.
     */
    public int getLIVReceivedBubbleBackgroundColor() {
        if (TextUtils.isEmpty(mLIVReceivedBubbleBackgroundColor)) {
            return getColorIntByColorResource(SdkResources.ColorIds.lightColor);
        } else {
            return Color.parseColor(mLIVReceivedBubbleBackgroundColor);
        }
    }

    public int getLIVReceivedTextMsgTextColor() {
        return Color.parseColor(TextUtils.isEmpty(mLIVReceivedTextMsgTextColor) ? "#666666" : mLIVReceivedTextMsgTextColor);
    }

    public int getLIVReceivedTextMsgURLColor() {
        return Color.parseColor(TextUtils.isEmpty(mLIVReceivedTextMsgURLColor) ? "#6199DE" : mLIVReceivedTextMsgURLColor);
    }

    public int getLIVReceivedVoiceMsgDurationColor() {
        return Color.parseColor(TextUtils.isEmpty(mLIVReceivedVoiceMsgDurationColor) ? "#999999" : mLIVReceivedVoiceMsgDurationColor);
    }

    public int getLIVReceivedVoiceMsgPlayingColor() {
        return Color.parseColor(TextUtils.isEmpty(mLIVReceivedVoiceMsgPlayingColor) ? "#6198DD" : mLIVReceivedVoiceMsgPlayingColor);
    }

    /**
     * Send button background and border both fall back to the theme color, so with neither set
     * they match the navigation bar when that is also unset.
     */
    public int getLIVSendButtonBackgroundColor() {
        if (TextUtils.isEmpty(mLIVSendButtonBackgroundColor)) {
            return getLIVThemeColor();
        } else {
            return Color.parseColor(mLIVSendButtonBackgroundColor);
        }
    }

    public int getLIVSendButtonBorderColor() {
        if (TextUtils.isEmpty(mLIVSendButtonBorderColor)) {
            return getLIVThemeColor();
        } else {
            return Color.parseColor(mLIVSendButtonBorderColor);
        }
    }

    public int getLIVSendButtonTextColor() {
        if (TextUtils.isEmpty(mLIVSendButtonTextColor)) {
            return getColorIntByColorResource(SdkResources.ColorIds.lightColor);
        } else {
            return Color.parseColor(mLIVSendButtonTextColor);
        }
    }

    /**
     * Sent bubbles follow the theme color by default, while their text and link colors default to
     * white literals.
     */
    public int getLIVSentBubbleBackgroundColor() {
        if (TextUtils.isEmpty(mLIVSentBubbleBackgroundColor)) {
            return getLIVThemeColor();
        } else {
            return Color.parseColor(mLIVSentBubbleBackgroundColor);
        }
    }

    public int getLIVSentTextMsgTextColor() {
        return Color.parseColor(TextUtils.isEmpty(mLIVSentTextMsgTextColor) ? "#FFFFFF" : mLIVSentTextMsgTextColor);
    }

    public int getLIVSentTextMsgURLColor() {
        return Color.parseColor(TextUtils.isEmpty(mLIVSentTextMsgURLColor) ? "#FFFFFF" : mLIVSentTextMsgURLColor);
    }

    public int getLIVSentVoiceMsgDurationColor() {
        if (TextUtils.isEmpty(mLIVSentVoiceMsgDurationColor)) {
            return getColorIntByColorResource(SdkResources.ColorIds.lightColor);
        } else {
            return Color.parseColor(mLIVSentVoiceMsgDurationColor);
        }
    }

    public int getLIVSentVoiceMsgPlayingColor() {
        if (TextUtils.isEmpty(mLIVSentVoiceMsgPlayingColor)) {
            return getColorIntByColorResource(SdkResources.ColorIds.lightColor);
        } else {
            return Color.parseColor(mLIVSentVoiceMsgPlayingColor);
        }
    }

    /**
     * System messages default to the systemMsgColor resource.
     */
    public int getLIVSystemMsgColor() {
        if (TextUtils.isEmpty(mLIVSystemMsgColor)) {
            return getColorIntByColorResource(SdkResources.ColorIds.systemMsgColor);
        } else {
            return Color.parseColor(mLIVSystemMsgColor);
        }
    }

    /**
     * Parses the current theme value, which always parses: it starts at the default, and
     * setLIVThemeColor stores only values that checkColor accepted.
     */
    public int getLIVThemeColor() {
        return Color.parseColor(mLIVThemeColor);
    }

    /**
     * Each setter below validates first, so an invalid value throws before assignment and the old
     * override stays in effect.
     */
    public void setLIVCurrentPageIndicatorColor(String color) {
        checkColor(color);
        mLIVCurrentPageIndicatorColor = color;
    }

    public void setLIVInfoCollectionButtonColor(String color) {
        checkColor(color);
        mLIVInfoCollectionButtonColor = color;
    }

    public void setLIVNavigationBarColor(String color) {
        checkColor(color);
        mLIVNavigationBarColor = color;
    }

    public void setLIVNavigationTitleColor(String color) {
        checkColor(color);
        mLIVNavigationTitleColor = color;
    }

    public void setLIVPageIndicatorColor(String color) {
        checkColor(color);
        mLIVPageIndicatorColor = color;
    }

    public void setLIVReceivedBubbleBackgroundColor(String color) {
        checkColor(color);
        mLIVReceivedBubbleBackgroundColor = color;
    }

    public void setLIVReceivedTextMsgTextColor(String color) {
        checkColor(color);
        mLIVReceivedTextMsgTextColor = color;
    }

    public void setLIVReceivedTextMsgURLColor(String color) {
        checkColor(color);
        mLIVReceivedTextMsgURLColor = color;
    }

    public void setLIVReceivedVoiceMsgDurationColor(String color) {
        checkColor(color);
        mLIVReceivedVoiceMsgDurationColor = color;
    }

    public void setLIVReceivedVoiceMsgPlayingColor(String color) {
        checkColor(color);
        mLIVReceivedVoiceMsgPlayingColor = color;
    }

    public void setLIVSendButtonBackgroundColor(String color) {
        checkColor(color);
        mLIVSendButtonBackgroundColor = color;
    }

    public void setLIVSendButtonTextColor(String color) {
        checkColor(color);
        mLIVSendButtonTextColor = color;
    }

    public void setLIVSentBubbleBackgroundColor(String color) {
        checkColor(color);
        mLIVSentBubbleBackgroundColor = color;
    }

    public void setLIVSentTextMsgTextColor(String color) {
        checkColor(color);
        mLIVSentTextMsgTextColor = color;
    }

    public void setLIVSentTextMsgURLColor(String color) {
        checkColor(color);
        mLIVSentTextMsgURLColor = color;
    }

    public void setLIVSentVoiceMsgDurationColor(String color) {
        checkColor(color);
        mLIVSentVoiceMsgDurationColor = color;
    }

    public void setLIVSentVoiceMsgPlayingColor(String color) {
        checkColor(color);
        mLIVSentVoiceMsgPlayingColor = color;
    }

    public void setLIVSystemMsgColor(String color) {
        checkColor(color);
        mLIVSystemMsgColor = color;
    }

    public void setLIVThemeColor(String color) {
        checkColor(color);
        mLIVThemeColor = color;
    }
}
