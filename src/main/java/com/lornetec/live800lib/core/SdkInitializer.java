package com.lornetec.live800lib.core;

import com.lornetec.live800lib.sdk.manager.EmojiManager;

/**
 * Last step of LIVManager.init: loads the emoticon set once, so the chat page opens without parsing it.
 */
public class SdkInitializer {
    public static void initialize() {
        EmojiManager.getInstance();
    }
}
