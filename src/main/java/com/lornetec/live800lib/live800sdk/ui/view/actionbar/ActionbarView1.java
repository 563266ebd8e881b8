/*
 * Builds a reduced title bar: it inflates its own layout and applies the LiveSession navigation
 * colors to the background, title, user button and back icon, with no info area or service icon. A
 * tap on the back area calls the BackListener if one is set, otherwise it finishes the hosting
 * Activity, so the context must be an Activity unless a listener is registered first.
 */
package com.lornetec.live800lib.live800sdk.ui.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

public class ActionbarView1 extends RelativeLayout {
    private RelativeLayout root = null;

    public ImageView backBtn = null;
    public TextView titleTv = null;
    public TextView userBtn = null;

    private BackListener listener = null;
    private RelativeLayout liv_back_rl = null;
    private SwitchListener switchListener = null;

    /**
     * Unlike ActionbarView, no check is made here that the context is an Activity.
     */
    public ActionbarView1(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化TitleBar的颜色风格
     */
    private void initActionBarColor() {
        int bgColor = LiveSession.getConfig().getStyleConfig().getLIVNavigationBarColor();
        int lblColor = LiveSession.getConfig().getStyleConfig().getLIVNavigationTitleColor();
        root.setBackgroundColor(bgColor);
        titleTv.setTextColor(lblColor);
        userBtn.setTextColor(lblColor);
        // The back icon is tinted with the title color and mutated, so the tint stays on this
        // copy.
        Drawable drawable = DrawableCompatUtil.tintColor(SdkResources.DrawableIds.backIcon, lblColor).mutate();
        backBtn.setImageDrawable(drawable);
    }

    private void initView(final Context context) {
        View v = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.actionbarView1, this, true);
        liv_back_rl = v.findViewById(SdkResources.ViewIds.backLayout);
        root = v.findViewById(SdkResources.ViewIds.rootLayout);
        backBtn = v.findViewById(SdkResources.ViewIds.backButton);
        // The listener is read at tap time, so setListener may be called at any point after
        // construction.
        liv_back_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        titleTv = v.findViewById(SdkResources.ViewIds.titleText);
        userBtn = v.findViewById(SdkResources.ViewIds.userButton);
        // Runs last because it dereferences root, titleTv, userBtn and backBtn, which the lines
        // above assign.
        initActionBarColor();
    }


    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    public void setSwitchListener(SwitchListener l) {
        this.switchListener = l;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public interface BackListener {
        void onBack();
    }

    public interface SwitchListener {
        void onSwitch();
    }

}
