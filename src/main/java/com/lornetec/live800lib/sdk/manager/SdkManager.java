package com.lornetec.live800lib.sdk.manager;

import com.lornetec.live800lib.live800sdk.request.LIVTheme;
import com.lornetec.live800lib.live800sdk.sdk.LIVAvatarConfig;
import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * Access to the session's avatar and colour settings for the classes that reach them through this name.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public LIVAvatarConfig getAvatarLoader() {
        return LiveSession.getConfig().getAvatarConfig();
    }

    public LIVTheme getStyleConfig() {
        return LiveSession.getConfig().getTheme();
    }
}
