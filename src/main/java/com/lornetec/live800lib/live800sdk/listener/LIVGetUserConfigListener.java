/*
 * Reports fetching the user config, with the result as a LIVConnectResponse or else an error.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;

public interface LIVGetUserConfigListener {
    void onGetUserConfigSuccess(LIVConnectResponse response);

    void onGetUserConfigError(LIVError error);
}
