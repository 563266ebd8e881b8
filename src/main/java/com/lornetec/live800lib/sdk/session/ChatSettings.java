/*
 * Holds one process-wide set of chat options: theme and colors, UI config objects, host callbacks,
 * language, orientation, visitor info and media switches. Most values live only in memory. Theme
 * color and the generated visitor ids are also written to the SDK preferences, so they survive
 * restarts. The many channel-mode getters derive from a constant channel string. getContext,
 * getChatTitle and getPackageName2 may need LiveSession's context, so they throw until that has
 * been set. loadRobotWelcome passes the stored userInfo to LIVHelper.connect.
 */
package com.lornetec.live800lib.sdk.session;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import com.lornetec.live800lib.util.PrefsUtil;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.request.LIVTheme;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.ClickProductLinkListener;
import com.lornetec.live800lib.live800sdk.sdk.ImageLoaderListener;
import com.lornetec.live800lib.live800sdk.sdk.LIVAvatarConfig;
import com.lornetec.live800lib.live800sdk.sdk.LIVChatInputViewConfig;
import com.lornetec.live800lib.live800sdk.sdk.LIVChatUIConfig;
import com.lornetec.live800lib.live800sdk.sdk.LIVHelper;
import com.lornetec.live800lib.live800sdk.sdk.LIVWelcomeTipsConfig;
import com.lornetec.live800lib.live800sdk.sdk.OnProductClickListener;
import com.lornetec.live800lib.live800sdk.sdk.TakeAlbumListener;
import com.lornetec.live800lib.sdk.config.SdkPrefs;
import com.lornetec.live800sdk.SdkResources;

import java.util.UUID;

/**
 * Process-wide UI and identity settings. getTheme, getChatUIConfig, getChatInputViewConfig,
 * getWelcomeTipsConfig and getAvatarConfig create a default on first use, so they never return
 * null.
 */
public class ChatSettings {
    private static final ChatSettings INSTANCE = new ChatSettings();
    /**
     * Fallback returned by getThemeColor when neither the field nor the preferences hold a color.
     */
    private final String DEFAULT_THEME_COLOR = "#7791ff";
    private String packageName = "";
    private boolean autoReconnect = true;
    private boolean notifyEnabled = true;
    private String lang = "zh";//界面语言，缺省为zh
    /**
     * Cache of the "theme_color" preference; it stays null until setThemeColor or the first
     * getThemeColor that finds a stored value.
     */
    private String themeColor;
    private LIVTheme theme;
    /**
     * Stays null until setUserInfo. While null, getUserInfo returns null and loadRobotWelcome does
     * nothing.
     */
    private LIVUserInfo userInfo = null;
    private String title;
    private boolean saasOperatorButtonEnabled = true;
    private ImageLoaderListener imageLoaderListener;
    private TakeAlbumListener takeAlbumListener;
    private ClickProductLinkListener clickProductLinkListener;
    private OnProductClickListener onProductClickListener;
    private LIVAvatarConfig avatarConfig;
    private LIVChatInputViewConfig inputViewConfig;
    private LIVChatUIConfig chatUIConfig;
    private LIVWelcomeTipsConfig welcomeTipsConfig;
    /**
     * Only values accepted by setScreenOrientation's whitelist replace this portrait default.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean voiceEnabled;
    private boolean videoEnabled;
    /**
     * True from the start of loadRobotWelcome until either connect callback runs.
     */
    private boolean robotWelcomeLoading;

    private ChatSettings() {

    }

    /**
     * Delegates to LiveSession, which throws if no context has been set.
     */
    private Context getContext() {
        return LiveSession.getInstance().getContext();
    }

    public static ChatSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Any value outside the listed ActivityInfo constants throws IllegalArgumentException and
     * leaves the previous orientation in place.
     */
    public void setScreenOrientation(int screenOrientation) {
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_BEHIND:
            case ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR:
            case ActivityInfo.SCREEN_ORIENTATION_FULL_USER:
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_LOCKED:
            case ActivityInfo.SCREEN_ORIENTATION_NOSENSOR:
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
            case ActivityInfo.SCREEN_ORIENTATION_USER:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                this.screenOrientation = screenOrientation;
                break;
            default:
                throw new IllegalArgumentException("screenOrientation should be ActivityInfo.SCREEN_ORIENTATION_*.");
        }
    }

    public void setTheme(LIVTheme theme) {
        this.theme = theme;
    }

    /**
     * Mutates the caller's object. In SAAS mode, an empty userId is replaced by the guestId and
     * trustUser becomes false. For example, userId "" with guestId "g1" becomes userId "g1",
     * untrusted, while a non-empty userId is kept and marked trusted. A null argument throws
     * before anything changes.
     */
    public void setUserInfo(LIVUserInfo userInfo) {
        if (userInfo == null) {
            throw new RuntimeException("userInfo is Empty.");
        }

        if (LiveSession.getConfig().isSaasChannel()) {
            boolean trustData = true;
            if (TextUtils.isEmpty(userInfo.getUserId())) {
                trustData = false;
                userInfo.setUserId(userInfo.getGuestId());
            }
            userInfo.setTrustUser(trustData);
        }

        String visitorAvatar = userInfo.getUserPhotoWebUrl();
        // The photo URL becomes the visitor avatar only when no avatar is configured yet and the
        // URL is non-empty. An avatar set through setAvatarConfig beforehand therefore wins.
        // getAvatarConfig may create the default config here, and a later setAvatarConfig replaces
        // it along with this avatar.
        if (!getAvatarConfig().visitorAvatarExists() && !TextUtils.isEmpty(visitorAvatar)) {
            getAvatarConfig().setVisitorAvatar(visitorAvatar);
        }
        this.userInfo = userInfo;

    }

    public void setClickProductLinkListener(ClickProductLinkListener clickProductLinkListener) {
        this.clickProductLinkListener = clickProductLinkListener;
    }

    public void setImageLoaderListener(ImageLoaderListener imageLoaderListener) {
        this.imageLoaderListener = imageLoaderListener;
    }

    public void setAvatarConfig(LIVAvatarConfig config) {
        this.avatarConfig = config;
    }

    public void setChatInputViewConfig(LIVChatInputViewConfig config) {
        this.inputViewConfig = config;
    }

    public void setChatUiConfig(LIVChatUIConfig config) {
        this.chatUIConfig = config;
    }

    public void setWelcomeTipsConfig(LIVWelcomeTipsConfig config) {
        this.welcomeTipsConfig = config;
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.onProductClickListener = listener;
    }

    public void setTakeAlbumListener(TakeAlbumListener listener) {
        this.takeAlbumListener = listener;
    }

    /**
     * Setting "" stores "" in preferences too. The getter then finds both sources empty and
     * returns the default color.
     */
    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
        PrefsUtil.get(SdkPrefs.prefsName).putString("theme_color", themeColor);
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Left empty, getPackageName2 falls back to the context's package name.
     */
    public void setRPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * Lookup order is field, then preferences, then the default. The default itself is never
     * cached, so a later stored color is still picked up.
     */
    public String getThemeColor() {
        if (TextUtils.isEmpty(themeColor)) {
            themeColor = PrefsUtil.get(SdkPrefs.prefsName).getString("theme_color");
        }
        if (TextUtils.isEmpty(themeColor)) {
            return DEFAULT_THEME_COLOR;
        }
        return themeColor;
    }

    public void setNavigationTitle(String titleString) {
        title = titleString;
    }

    public void setEnableSaasOperatorButton(boolean enabled) {
        saasOperatorButtonEnabled = enabled;
    }

    /**
     * The lazily built theme copies the theme color only at creation. A later setThemeColor does
     * not change an existing theme object.
     */
    public LIVTheme getTheme() {
        if (theme == null) {
            theme = new LIVTheme();
            theme.setLIVThemeColor(getThemeColor());
        }
        return theme;
    }

    /**
     * A null or empty value is ignored and the previous language, "zh" at first, is kept.
     */
    public void setServerLanguage(String langType) {
        if (!TextUtils.isEmpty(langType)) {
            lang = langType;
        }
    }

    public LIVChatUIConfig getChatUIConfig() {
        if (chatUIConfig == null) {
            chatUIConfig = new LIVChatUIConfig();
        }
        return chatUIConfig;
    }

    public String getPackageName2() {
        if (TextUtils.isEmpty(packageName)) {
            return getContext().getPackageName();
        }
        return packageName;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    /**
     * Without a navigation title, reads the default string resource, which requires LiveSession's
     * context.
     */
    public String getChatTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return getContext().getString(SdkResources.StringIds.DEFAULT_TITLE);
    }

    public LIVUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Reads "guest_id" from preferences and generates and stores a random UUID only when none
     * exists, so the id stays the same across launches until preferences are cleared.
     */
    public String getTrustChannelGuestId() {
        if (!isKabChannel()) throw new RuntimeException("Only KAB channel can call getDefaultGuestId() method.");
        final String idKey = "guest_id";
        String guestId = PrefsUtil.get(SdkPrefs.prefsName).getString(idKey, null);
        if (TextUtils.isEmpty(guestId)) {
            guestId = UUID.randomUUID().toString();
            PrefsUtil.get(SdkPrefs.prefsName).putString(idKey, guestId);
        }
        return guestId;
    }

    /**
     * Uses the same scheme as getTrustChannelGuestId under key "user_id", SAAS only.
     */
    public String getGuestChannelGuestId() {
        if (!isSaasChannel()) throw new RuntimeException("Only SAAS channel can call getSaasDefaultUserId() method.");
        final String idKey = "user_id";
        String userId = PrefsUtil.get(SdkPrefs.prefsName).getString(idKey, null);
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString();
            PrefsUtil.get(SdkPrefs.prefsName).putString(idKey, userId);
        }
        return userId;
    }

    public boolean isSaasOperatorButtonEnabled() {
        return saasOperatorButtonEnabled;
    }

    public ImageLoaderListener getImageLoaderListener() {
        return imageLoaderListener;
    }

    public TakeAlbumListener getTakeAlbumListener() {
        return takeAlbumListener;
    }

    /**
     * Only logs when unset and still returns null, so callers must handle null.
     */
    public ClickProductLinkListener getClickProductLinkListener() {
        if (clickProductLinkListener == null) {
            Log.e("Live800", "Please call LIVManager.setClickProductLinkListener() when your Application call onCreate() method.");
        }
        return clickProductLinkListener;
    }

    /**
     * Same as the product link listener: logs an error and returns null when unset.
     */
    public OnProductClickListener getOnProductClickListener() {
        if (onProductClickListener == null) {
            Log.e("Live800", "Please call LIVManager.setOnProductClickListener() when your Application call onCreate() method.");
        }
        return onProductClickListener;
    }

    /**
     * The channel is fixed to "saas": isSaasChannel is always true and isKabChannel always false.
     * KAB-only branches elsewhere therefore do not run, and getTrustChannelGuestId always throws.
     */
    public String getChannel() {
        return "saas";
    }

    public boolean isKabChannel() {
        return "kab".equalsIgnoreCase("saas");
    }

    public boolean isSaasChannel() {
        return "saas".equalsIgnoreCase("saas");
    }

    public void throwUnknownChannel() {
        // The message shows getChannel's value, which is the constant "saas".
        throw new RuntimeException("unknown channel=" + LiveSession.getConfig().getChannel());
    }

    public boolean isDebugMode() {
        return false;
    }

    /**
     * getLang and getLanguage return the same field.
     */
    public String getLang() {
        return lang;
    }

    public String getLanguage() {
        return lang;
    }

    public boolean isGuestChannel() {
        return isSaasChannel();
    }

    public boolean isTrustChannel() {
        return isKabChannel();
    }

    public boolean isSaasMode() {
        return isSaasChannel();
    }

    // KAB rates through its web page and its robot answers alone; SAAS has a robot stage (status 1) before an operator.
    public boolean isEvaluateByWeb() {
        return isKabChannel();
    }

    public boolean isRobotOnly() {
        return isKabChannel();
    }

    public boolean isRobotEnabled() {
        return isSaasChannel();
    }

    // Only the first-generation message rows are used; nothing selects the window-mode ("New2") rows.
    public boolean isChatWindowMode() {
        return false;
    }

    public void setSendVoiceEnable(boolean enable) {
        voiceEnabled = enable;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setSendVideoEnable(boolean enable) {
        videoEnabled = enable;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * The remote welcome comes with the connect answer.
     */
    public boolean isRobotWelcomeLoaded() {
        return LiveSession.getStatusHelper().hasValidResponse();
    }

    public boolean isRobotWelcomeLoading() {
        return robotWelcomeLoading;
    }

    /**
     * Sets the loading flag before connecting, and either callback clears it. With no userInfo
     * nothing starts and the flag is unchanged.
     */
    public void loadRobotWelcome() {
        if (userInfo == null) {
            return;
        }
        robotWelcomeLoading = true;
        LIVHelper.connect(userInfo, new LIVConnectListener() {
            @Override
            public void onConnectSuccess(int code) {
                robotWelcomeLoading = false;
            }

            @Override
            public void onConnectError(LIVError error) {
                robotWelcomeLoading = false;
            }
        });
    }

    /**
     * These four aliases all return the same lazily created theme from getTheme.
     */
    public LIVTheme getThemeConfig() {
        return getTheme();
    }

    public LIVTheme getStyleConfig() {
        return getTheme();
    }

    public LIVTheme getUIConfig() {
        return getTheme();
    }

    public LIVTheme getUiConfig() {
        return getTheme();
    }

    /**
     * Goes through getTheme, so the first call creates the default theme with the current theme
     * color.
     */
    public int getLIVThemeColor() {
        return getTheme().getLIVThemeColor();
    }

    public int getLIVNavigationBarColor() {
        return getTheme().getLIVNavigationBarColor();
    }

    public LIVAvatarConfig getAvatarLoader() {
        return getAvatarConfig();
    }

    /**
     * Lazily creates a default. Because setChatInputViewConfig(null) clears the field, the next
     * call builds a fresh default.
     */
    public LIVChatInputViewConfig getChatInputViewConfig() {
        if (inputViewConfig == null) {
            inputViewConfig = new LIVChatInputViewConfig();
        }
        return inputViewConfig;
    }

    public LIVWelcomeTipsConfig getWelcomeTipsConfig() {
        if (welcomeTipsConfig == null) {
            welcomeTipsConfig = new LIVWelcomeTipsConfig();
        }
        return welcomeTipsConfig;
    }

    /**
     * Lazy default shared by setUserInfo and getAvatarLoader. Until setAvatarConfig replaces it,
     * every caller gets the same instance.
     */
    public LIVAvatarConfig getAvatarConfig() {
        if (avatarConfig == null) {
            avatarConfig = new LIVAvatarConfig();
        }
        return avatarConfig;
    }

}
