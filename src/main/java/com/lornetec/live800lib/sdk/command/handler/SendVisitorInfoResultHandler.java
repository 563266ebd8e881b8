package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.sdk.visitorcollection.CollectionSubmitter;

import org.json.JSONObject;

/**
 * The server's verdict on the submitted visitor details: {"result":"0"} accepted, otherwise "msg" says why.
 */
public class SendVisitorInfoResultHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        CollectionSubmitter.notifyResult("0".equals(data.optString("result", "")), data.optString("msg", ""));
    }
}
