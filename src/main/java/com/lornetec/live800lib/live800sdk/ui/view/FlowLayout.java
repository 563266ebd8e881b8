/*
 * Shows clickable text labels, each built from a FlowLayoutBean, inside the container inflated
 * from resFlowView. addView(FlowLayoutBean) creates a styled TextView with fixed margins and
 * padding and appends it to that container. Tapping a label passes its bean to the
 * FlowLayoutClickListener.
 */
package com.lornetec.live800lib.live800sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800sdk.SdkResources;

public class FlowLayout extends RelativeLayout {

    public static int LABELTYPE_SEND_MESSAGE = 0;
    public static int LABELTYPE_JUMP_LINK = 1;


    private Context context;
    private LinearLayout linearLayout;
    private FlowLayoutClickListener clickListener;
    //标签的四边距离（标签间距）
    private int marginTop = 10;
    private int marginBottom = 10;
    private int marginRight = 0;
    private int marginLeft = 5;

    //标签的四边距离（标签内部间距）
    private int paddingTop = 9;
    private int paddingBottom = 9;
    private int paddingRight = 11;
    private int paddingLeft = 11;


    public FlowLayout(Context context) {
        super(context);
        initView(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches resFlowView as a child of this layout; labels go
        // into its resFlowViewRoot LinearLayout rather than directly into this view.
        setBackground(null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(SdkResources.layout.resFlowView, this);
        linearLayout = v.findViewById(SdkResources.id.resFlowViewRoot);
    }

    /**
     * This overload takes a bean, unlike ViewGroup.addView(View); labels are appended in call
     * order and nothing in this class removes them.
     */
    public void addView(final FlowLayoutBean flowLayoutBean) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(DisplayUtils.dipToPx(marginLeft), DisplayUtils.dipToPx(marginTop), DisplayUtils.dipToPx(marginRight), DisplayUtils.dipToPx(marginBottom));
        textView.setLayoutParams(layoutParams);
        textView.setText(flowLayoutBean.getContent());
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(SdkResources.drawable.backGround);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(13);
        textView.setPadding(DisplayUtils.dipToPx(paddingLeft), DisplayUtils.dipToPx(paddingTop), DisplayUtils.dipToPx(paddingRight), DisplayUtils.dipToPx(paddingBottom));

        linearLayout.addView(textView);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when a label is tapped, so it can be set before or after
                // labels are added; with none set, taps are ignored.
                if (clickListener != null)
                    clickListener.onClick(flowLayoutBean);
            }
        });

    }

    public void setClickListener(FlowLayoutClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
