/*
 * Builds a styled title bar by inflating an SDK layout into itself. initView finds the back area,
 * info area, title and user views and wires their clicks, then initActionBarColor paints the
 * background, text and icons from the LiveSession style config. A tap on the back area calls the
 * registered BackListener, or finishes the hosting Activity when none is set, and a tap on the
 * info area goes to the SwitchListener. The info area and service icon start hidden until
 * setLivInfoVisible shows them.
 */
package com.lornetec.live800lib.live800sdk.ui.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

public class ActionbarView extends RelativeLayout {
    private RelativeLayout root = null;

    public ImageView backBtn = null;
    public TextView titleTv = null;
    public TextView userBtn = null;
    /**
     * Assigned inside initActionBarColor, not initView, so it is non-null only after that call has
     * run.
     */
    private ImageView serviceIv;

    private BackListener listener = null;
    private RelativeLayout liv_back_rl = null;
    private RelativeLayout liv_info_rl = null;
    private SwitchListener switchListener = null;

    public ActionbarView(Context context) {
        super(context);
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        // 返回按钮默认会关闭Activity，因此必须使用Activity的Context
        if (!(context instanceof Activity)) {
            // The default back action casts this context to Activity and calls finish, so a
            // non-Activity context is rejected here instead of failing on the first back tap.
            throw new IllegalArgumentException("Please use Activity Context.");
        }
        initView(context);
    }

    public ActionbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActionbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化TitleBar的颜色风格
     */
    private void initActionBarColor() {
        // Colors are read from the session config once, when the bar is built, so later config
        // changes only reach bars created afterwards.
        int bgColor = LiveSession.getConfig().getStyleConfig().getLIVNavigationBarColor();
        int lblColor = LiveSession.getConfig().getStyleConfig().getLIVNavigationTitleColor();
        root.setBackgroundColor(bgColor);
        titleTv.setTextColor(lblColor);
        userBtn.setTextColor(lblColor);
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        Drawable drawable = DrawableCompatUtil.tintColor(SdkResources.DrawableIds.backIcon, lblColor).mutate();
        backBtn.setImageDrawable(drawable);

        serviceIv = findViewById(SdkResources.ViewIds.serviceImage);
        Drawable drawable_info = DrawableCompatUtil.tintColor(SdkResources.DrawableIds.serviceIcon, lblColor).mutate();
        serviceIv.setImageDrawable(drawable_info);
    }

    private void initView(final Context context) {
        // With attachToRoot true, inflate returns this view, so each lookup below searches the
        // inflated children.
        View v = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.actionbarView, this, true);
        liv_back_rl = v.findViewById(SdkResources.ViewIds.backLayout);
        liv_info_rl = v.findViewById(SdkResources.ViewIds.infoLayout);
        liv_info_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchListener != null) {
                    switchListener.onSwitch();
                }
            }
        });


        root = v.findViewById(SdkResources.ViewIds.rootLayout);
        backBtn = v.findViewById(SdkResources.ViewIds.backButton);
        // A registered BackListener replaces the default behaviour completely, and the Activity is
        // finished only when no listener is set.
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
        // Must run after root, backBtn, titleTv and userBtn are assigned, because it dereferences
        // them; it also assigns serviceIv, which the next two lines need.
        initActionBarColor();
        liv_info_rl.setVisibility(GONE);
        serviceIv.setVisibility(GONE);
    }

    private void setServiceImageViewEnable(boolean visible) {
        serviceIv.setEnabled(visible);
        // Enabled uses the navigation title color and disabled uses the serviceDisabled color
        // resource; the icon's current drawable is retinted in place.
        int colorId = visible ? LiveSession.getConfig().getStyleConfig().getLIVNavigationTitleColor() : getContext().getResources().getColor(SdkResources.ColorIds.serviceDisabled);
        Drawable drawable = DrawableCompatUtil.tintColor(serviceIv.getDrawable(), colorId);
        serviceIv.setImageDrawable(drawable);
    }

    public String getTile() {
        return titleTv.getText().toString();
    }

    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    public void setLivInfoEnable(boolean visible) {
        liv_info_rl.setEnabled(visible);
        setServiceImageViewEnable(visible);
    }

    /**
     * Only VISIBLE also re-enables the area and icon, so after setLivInfoEnable(false), a call
     * with GONE or INVISIBLE leaves them disabled.
     */
    public void setLivInfoVisible(int visible) {
        if (visible == VISIBLE) {
            liv_info_rl.setEnabled(true);
            setServiceImageViewEnable(true);
        }
        liv_info_rl.setVisibility(visible);
        serviceIv.setVisibility(visible);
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
