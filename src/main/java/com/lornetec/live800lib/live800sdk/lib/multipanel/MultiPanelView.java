/*
 * Builds a grid of tappable cells from an AbstractMultiPanelConfig. setConfig stores the config
 * and rebuilds at once. Each rebuild clears every child, sets the column count from the config,
 * and adds one vertical image-over-label cell per entry. The config fills each cell's image and
 * text, and each cell's tap goes to its entry's listener.
 */
package com.lornetec.live800lib.live800sdk.lib.multipanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;

/**
 * The "more" panel of the input bar: a grid with one cell (image over label) per entry of its
 * config. refreshEmoticonPanel rebuilds it after the config's entries change.
 */
public class MultiPanelView extends GridLayout {
    private AbstractMultiPanelConfig config;

    public MultiPanelView(Context context) {
        super(context);
    }

    public MultiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(AbstractMultiPanelConfig config) {
        this.config = config;
        refreshEmoticonPanel();
    }

    public void refreshEmoticonPanel() {
        removeAllViews();
        // A null config leaves the grid empty after clearing.
        if (config == null) {
            return;
        }
        setColumnCount(config.getColumns());
        Context context = getContext();
        // Cells split the full screen width, not the view's own width: a 1080 px screen with 4
        // columns gives 270 px cells. getColumns() must be positive, since it is the divisor.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / config.getColumns();
        int iconSize = SizeUtils.dp2px(context, 48);
        int padding = SizeUtils.dp2px(context, 12);
        for (final MultiPanelBean bean : config.getMultiPanelBeans()) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, padding, 0, padding);
            ImageView imageView = new ImageView(context);
            cell.addView(imageView, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            cell.addView(textView);
            config.loadDisplayFile(context, imageView, textView, bean.getImgId(), bean.getNameId());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry's listener must be non-null, because it is called without a
                    // check.
                    bean.getListener().onClick();
                }
            });
            LayoutParams params = new LayoutParams();
            params.width = cellWidth;
            addView(cell, params);
        }
    }
}
