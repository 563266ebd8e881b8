/*
 * Single-method callback that hands the host the activity, the visitor's user info and a channel
 * code.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.app.Activity;

import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;

public interface ClickProductLinkListener {
    void onClick(Activity activity, LIVUserInfo userInfo, String channelCode);
}
