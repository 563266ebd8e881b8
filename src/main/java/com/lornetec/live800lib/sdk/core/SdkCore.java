/*
 * Singleton facade whose methods each read from LiveSession at call time, so nothing is cached
 * here and results follow the current session state. getConfig is static while the other methods
 * need getInstance(), but both reach the same settings.
 */
package com.lornetec.live800lib.sdk.core;

import android.content.Context;

import com.lornetec.live800lib.live800sdk.request.LIVTheme;
import com.lornetec.live800lib.live800sdk.sdk.LIVAvatarConfig;
import com.lornetec.live800lib.sdk.session.ChatSettings;
import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * Access to the session's context and settings for the classes that reach them through this name.
 */
public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public static ChatSettings getConfig() {
        return LiveSession.getConfig();
    }

    public Context getContext() {
        return LiveSession.getInstance().getContext();
    }

    public LIVAvatarConfig getAvatarLoader() {
        return LiveSession.getConfig().getAvatarConfig();
    }

    public LIVTheme getUIConfig() {
        return LiveSession.getConfig().getTheme();
    }
}
