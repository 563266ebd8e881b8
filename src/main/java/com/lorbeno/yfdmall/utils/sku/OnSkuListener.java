/*
 * Callback contract through which SKU selection code reports chosen SKUs and attribute selections
 * or deselections.
 */
package com.lorbeno.yfdmall.utils.sku;

import com.lorbeno.yfdmall.bean.Sku;
import com.lorbeno.yfdmall.bean.SkuAttribute;

public interface OnSkuListener {
    void onSkuSelected(Sku sku);

    void onSelect(SkuAttribute first);

    void onUnselected(SkuAttribute first);
}
