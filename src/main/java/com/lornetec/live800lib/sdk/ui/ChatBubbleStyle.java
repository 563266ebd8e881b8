/*
 * Builds chat bubble drawables from the current ChatSettings theme: tinted sent and received
 * backgrounds, and a rounded, outlined background in the theme color. Each call creates a new
 * drawable, so theme changes apply to drawables built afterwards.
 */
package com.lornetec.live800lib.sdk.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

/**
 * 聊天界面气泡的主题颜色
 */
public class ChatBubbleStyle {
    public static String getThemeColor() {
        return LiveSession.getConfig().getThemeColor();
    }

    public static Drawable getSentBubbleDrawable() {
        // mutate gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        return DrawableCompatUtil.tintColor(SdkResources.DrawableIds.SENT_BUBBLE_BACKGROUND, LiveSession.getConfig().getTheme().getLIVSentBubbleBackgroundColor()).mutate();
    }

    public static Drawable getReceivedBubbleDrawable() {
        return DrawableCompatUtil.tintColor(SdkResources.DrawableIds.RECEIVED_BUBBLE_BACKGROUND, LiveSession.getConfig().getTheme().getLIVReceivedBubbleBackgroundColor()).mutate();
    }

    public static GradientDrawable createBubbleBackground() {
        GradientDrawable gradient = new GradientDrawable();
        int r = DisplayUtils.dpToPx(16.0F);
        // The radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Only the two left corners are rounded, at 16 dp.
        gradient.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        // A 1 px outline in the theme color. Color.parseColor throws if the stored theme color
        // string is not a valid color.
        gradient.setStroke(1, Color.parseColor(getThemeColor()));
        // The fill is fixed and does not follow the theme. The eight-digit #AARRGGBB form includes
        // an alpha component.
        gradient.setColor(Color.parseColor("#b397a5aa"));
        return gradient;
    }
}
