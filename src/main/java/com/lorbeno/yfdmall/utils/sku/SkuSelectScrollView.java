/*
 * setSkuList builds the button rows from the SKUs. The selected array holds the pick for each row,
 * and refresh recomputes every button's selected and enabled state from it. Each click updates the
 * array and tells the listener. Attributes are matched by their position in each SKU's list, so
 * setSkuList must run before setSelectedSku or any click.
 */
package com.lorbeno.yfdmall.utils.sku;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.Sku;
import com.lorbeno.yfdmall.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of buttons per attribute (the attribute order of the SKUs). A value can be picked only
 * if some SKU in stock has it and agrees with the values picked in the other rows; picking the
 * same value again unselects it. When every row has a value, the matching SKU is reported.
 */
public class SkuSelectScrollView extends ScrollView {
    private final LinearLayout container;
    /**
     * One key per row. Row i holds the attribute at position i of the SKUs.
     */
    private final List<String> keys = new ArrayList<>();
    /**
     * Buttons of each row, in the order their values were first seen.
     */
    private final List<List<TextView>> buttons = new ArrayList<>();
    private List<Sku> skuList = new ArrayList<>();
    /**
     * Pick for each row, or null when the row has none. After setSkuList its length equals
     * keys.size().
     */
    private String[] selected = new String[0];
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
        keys.clear();
        buttons.clear();
        container.removeAllViews();
        List<List<String>> values = new ArrayList<>();
        // Row i takes its key from the first SKU that has an attribute at position i. Later SKUs'
        // keys at that position are not checked. Values are kept once each, in first-seen order.
        // Example: (Red,S), (Red,M), (Blue,S) give rows [Red, Blue] and [S, M].
        for (Sku sku : skuList) {
            for (int i = 0; i < sku.getAttributes().size(); i++) {
                SkuAttribute attribute = sku.getAttributes().get(i);
                if (i == keys.size()) {
                    keys.add(attribute.getKey());
                    values.add(new ArrayList<>());
                }
                if (!values.get(i).contains(attribute.getValue())) values.get(i).add(attribute.getValue());
            }
        }
        // A new list throws away all earlier picks.
        selected = new String[keys.size()];
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < keys.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(keys.get(i));
            // dp is converted to pixels with +0.5 for rounding: 12 dp at density 2 gives 24 px.
            title.setPadding(0, (int) (12 * dp + 0.5f), 0, (int) (8 * dp + 0.5f));
            container.addView(title);
            LinearLayout row = new LinearLayout(getContext());
            HorizontalScrollView rowScroll = new HorizontalScrollView(getContext());
            rowScroll.addView(row);
            container.addView(rowScroll);
            List<TextView> rowButtons = new ArrayList<>();
            for (String value : values.get(i)) {
                TextView button = new TextView(getContext());
                button.setText(value);
                button.setBackgroundResource(R.drawable.bg_sku_item);
                button.setTextColor(getResources().getColorStateList(R.color.text_sku_item));
                button.setPadding((int) (12 * dp + 0.5f), (int) (6 * dp + 0.5f), (int) (12 * dp + 0.5f), (int) (6 * dp + 0.5f));
                // The loop variable changes on each pass, so the lambda captures a fixed copy of
                // the row index.
                final int group = i;
                button.setOnClickListener(v -> onValueClicked(group, value));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.rightMargin = (int) (10 * dp + 0.5f);
                row.addView(button, lp);
                rowButtons.add(button);
            }
            buttons.add(rowButtons);
        }
        refresh();
    }

    public void setSelectedSku(Sku sku) {
        // Copies the SKU's values by position. The SKU needs at least as many attributes as there
        // are rows. The listener is not notified.
        for (int i = 0; i < selected.length; i++) selected[i] = sku.getAttributes().get(i).getValue();
        refresh();
    }

    private void onValueClicked(int group, String value) {
        SkuAttribute attribute = new SkuAttribute(keys.get(group), value);
        // Clicking the value already picked clears that row and reports onUnselected.
        if (value.equals(selected[group])) {
            selected[group] = null;
            refresh();
            if (listener != null) listener.onUnselected(attribute);
            return;
        }
        selected[group] = value;
        // refresh runs before the lookup, so the buttons update even when no listener is set.
        refresh();
        Sku sku = findSelectedSku();
        if (listener == null) return;
        // A full match reports the SKU. Otherwise only the clicked attribute is reported through
        // onSelect.
        if (sku != null) {
            listener.onSkuSelected(sku);
        } else {
            listener.onSelect(attribute);
        }
    }

    private Sku findSelectedSku() {
        // If any row has no pick, no SKU is returned.
        for (String value : selected) {
            if (value == null) return null;
        }
        // Returns the first matching SKU in list order. Stock is not checked here.
        for (Sku sku : skuList) {
            if (matches(sku, -1)) return sku;
        }
        return null;
    }

    /** Whether the SKU has the selected value in every row except skipGroup. */
    private boolean matches(Sku sku, int skipGroup) {
        for (int i = 0; i < selected.length; i++) {
            // Rows with a null pick match any value. Example: with picks [Red, null], (Red,M)
            // matches and (Blue,S) does not.
            if (i != skipGroup && selected[i] != null && !selected[i].equals(sku.getAttributes().get(i).getValue())) return false;
        }
        return true;
    }

    private void refresh() {
        for (int i = 0; i < buttons.size(); i++) {
            for (TextView button : buttons.get(i)) {
                String value = button.getText().toString();
                button.setSelected(value.equals(selected[i]));
                boolean available = false;
                for (Sku sku : skuList) {
                    // A value is enabled if an in-stock SKU has it in this row and agrees with the
                    // picks in the other rows. Example: with picks [Red, null], M is enabled when
                    // (Red,M) has stock.
                    if (sku.getStockQuantity() > 0 && value.equals(sku.getAttributes().get(i).getValue()) && matches(sku, i)) {
                        available = true;
                        break;
                    }
                }
                // A selected button stays enabled even if it is unavailable, so it can still be
                // clicked to clear it.
                button.setEnabled(available || button.isSelected());
            }
        }
    }
}
