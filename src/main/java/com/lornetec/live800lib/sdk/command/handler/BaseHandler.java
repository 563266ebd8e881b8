package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.sdk.command.CommandHandler;

/**
 * @描述 消息业务的基类
 */
public abstract class BaseHandler extends CommandHandler {
}
