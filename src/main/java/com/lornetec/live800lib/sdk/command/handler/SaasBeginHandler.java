/*
 * Sets the session status to 2 and dispatches a SAAS_BEGIN event with no payload, ignoring the
 * command data.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.sdk.session.EventBus2;
import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONObject;

public class SaasBeginHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        LiveSession.getStatusHelper().setStatus(2);
        EventBus2.dispatch(EventBus2.EventType.SAAS_BEGIN,null);
    }
}
