/*
 * Converter whose createIMessage always returns null, so convert yields null and skips the common
 * fields.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

/**
 * 创建NUll Converter
 *
 */
public class NullMessageConverter extends MessageConverter {
    @Override
    protected IMessage createIMessage(Message message) {
        return null;
    }
}
