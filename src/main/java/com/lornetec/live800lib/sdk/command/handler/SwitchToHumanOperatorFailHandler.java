package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.sdk.manager.OperatorSwitcher;

import org.json.JSONObject;

/**
 * No operator took the visitor over after the switch request; "reason" is shown to the visitor.
 */
public class SwitchToHumanOperatorFailHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        OperatorSwitcher.getInstance().onFailed(data.optString("reason", ""));
    }
}
