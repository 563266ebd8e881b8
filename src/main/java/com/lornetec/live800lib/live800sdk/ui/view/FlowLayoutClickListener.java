/*
 * Callback that receives the FlowLayoutBean of a clicked quick label.
 */
package com.lornetec.live800lib.live800sdk.ui.view;

public interface FlowLayoutClickListener {
    void onClick(FlowLayoutBean flowLayoutBean);
}
