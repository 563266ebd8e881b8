/*
 * Shows a text line inside an inner container, inflated in the constructors, with setters for its
 * text, its maximum width and the container's layout params.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800sdk.SdkResources;

public class TurnToManView extends LinearLayout {

    TextView textView;
    private LinearLayout ll;
    private Context context;

    public TurnToManView(Context context) {
        super(context);
        initView(context);
        // Assigned after initView, which works from its parameter, so initView does not depend on
        // this field.
        this.context = context;
    }

    public TurnToManView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    public TurnToManView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.turnToManView, this);
        textView = view.findViewById(SdkResources.ViewIds.turnToManTv);
        ll = view.findViewById(SdkResources.ViewIds.turnToManContainer);
    }

    public void setText(final String str) {
        textView.setText(str);
    }

    /**
     * Caps the text width in pixels; longer text wraps or is cut according to the layout's own
     * settings.
     */
    public void setMax(int maxPixes) {
        textView.setMaxWidth(maxPixes);
    }

    /**
     * This overload is chosen only when the argument's static type is LinearLayout.LayoutParams.
     * It applies the params to the inner container, while a call typed as ViewGroup.LayoutParams
     * still goes to the normal setLayoutParams of this view.
     */
    public void setLayoutParams(LinearLayout.LayoutParams params) {
        ll.setLayoutParams(params);
    }
}
