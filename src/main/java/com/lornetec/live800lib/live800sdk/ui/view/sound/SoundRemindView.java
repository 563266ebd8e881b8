/*
 * Builds the recording box in code as a vertical stack of a large time label and a smaller hint.
 * The show methods fill both labels, set the hint color and make the box visible, and hide simply
 * removes it from layout.
 */
package com.lornetec.live800lib.live800sdk.ui.view.sound;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800sdk.SdkResources;

import java.util.Locale;

/**
 * The box shown over the chat while a voice message is recorded: elapsed time and a hint, or
 * the warning that the recording was too short.
 */
public class SoundRemindView extends LinearLayout {
    private final TextView timeText;
    private final TextView hintText;

    public SoundRemindView(Context context) {
        this(context, null);
    }

    public SoundRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding and corner radius are given in dp and converted to pixels for the current
        // screen.
        int padding = SizeUtils.dp2px(context, 20);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(SizeUtils.dp2px(context, 8));
        setBackground(background);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        addView(timeText);
        hintText = new TextView(context);
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintText.setPadding(0, SizeUtils.dp2px(context, 8), 0, 0);
        addView(hintText);
    }

    public void showRecording(int seconds) {
        // Locale.US keeps the digits ASCII; 5 seconds shows as 5". The hint text is fixed in code,
        // unlike the too-short text, which comes from resources.
        show(String.format(Locale.US, "%d\"", seconds), "手指上滑，取消发送", Color.WHITE);
    }

    public void showCancel(int seconds) {
        // Shows the same time format with a different hint text and color, so the user sees that
        // releasing will discard the recording.
        show(String.format(Locale.US, "%d\"", seconds), "松开手指，取消发送", Color.parseColor("#FF6B6B"));
    }

    public void showTooShort() {
        show("!", getResources().getString(SdkResources.StringIds.record_time_too_short), Color.WHITE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Every show call sets the box visible again, so a show after hide brings it back.
     */
    private void show(String time, String hint, int hintColor) {
        timeText.setText(time);
        hintText.setText(hint);
        hintText.setTextColor(hintColor);
        setVisibility(VISIBLE);
    }
}
