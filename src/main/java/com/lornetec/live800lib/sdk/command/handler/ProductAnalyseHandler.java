package com.lornetec.live800lib.sdk.command.handler;

import org.json.JSONObject;

/**
 * The operator's product analysis is for the operator's desk only; the visitor's page shows nothing of it.
 */
public class ProductAnalyseHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
    }
}
