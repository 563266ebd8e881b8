/*
 * Shows a single time label, inflated from the layout, and lets callers set its text.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800sdk.SdkResources;

public class MessageTimeView extends LinearLayout {

    private TextView timeTv;

    public MessageTimeView(Context context) {
        super(context);
        initView(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.messageTimeView, this);
        timeTv = view.findViewById(SdkResources.ViewIds.timeTv);
    }

    /**
     * The string is shown as given; any formatting of the time is up to the caller.
     */
    public void setTime(String time) {
        timeTv.setText(time);
    }
}
