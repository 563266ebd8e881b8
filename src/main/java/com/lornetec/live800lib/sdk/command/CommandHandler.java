/*
 * Base type for handlers that act on one incoming JSON command payload.
 */
package com.lornetec.live800lib.sdk.command;

import org.json.JSONObject;

/**
 * @描述 消息业务的handler
 */
public abstract class CommandHandler {
    public abstract void handle(JSONObject data);
}
