/*
 * Single-method callback that passes the tapped view, the visitor's user info and the product
 * details.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.view.View;

import com.lornetec.live800lib.live800sdk.message.chat.LIVProductInfo;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;

public interface OnProductClickListener {
    void onClick(View view, LIVUserInfo userInfo, LIVProductInfo productInfo);
}
