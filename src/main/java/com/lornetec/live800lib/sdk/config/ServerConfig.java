/*
 * Keeps the server URL, app key and app secret in static fields that are mirrored to the SDK
 * preferences store. Each getter reads its field first and falls back to preferences only when the
 * field is empty, so a value saved in an earlier run is reused without calling the setter again.
 * Setters write the field and preferences together. The URL and key getters throw when both
 * sources are empty, and every endpoint builder goes through getServerUrl, so no request URL can
 * be built before a server URL exists. setServerUrl also sets LiveSession's https flag from the
 * URL prefix.
 */
package com.lornetec.live800lib.sdk.config;

import android.text.TextUtils;

import com.lornetec.live800lib.util.PrefsUtil;
import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * SDK相关的配置项
 */
public class ServerConfig {

    private static String serverUrl;
    private static String appKey;
    /**
     * Starts as "" rather than null; getAppSecret treats both as empty and reloads from
     * preferences.
     */
    private static String appSecret = "";

    public static String getServerUrl() {
        // The cached field wins; preferences are consulted only when it is null or "". The value
        // read is cached for later calls.
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = PrefsUtil.get(SdkPrefs.prefsName).getString("server_url");
        }
        if (TextUtils.isEmpty(serverUrl)) {
            throw new RuntimeException("Please call LIVManager.setServerUrl(String) method to init sdk.");
        }
        return serverUrl;
    }


    public static void setServerUrl(String url) {
        serverUrl = url;
        // "https" must be tested before "http", which it also starts with. Any other prefix leaves
        // useHttps unchanged.
        if (url.startsWith("https")) {
            LiveSession.getInstance().setUseHttps(true);
        } else if (url.startsWith("http")) {
            LiveSession.getInstance().setUseHttps(false);
        }
        // Persisting here lets getServerUrl recover the URL in a later process before the setter
        // runs again.
        PrefsUtil.get(SdkPrefs.prefsName).putString("server_url", url);
    }

    public static String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = PrefsUtil.get(SdkPrefs.prefsName).getString("app_key");
        }

        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("Please call LIVManager.setAppKey(String) method to init sdk.");
        }
        return appKey;
    }

    public static void setAppKey(String value) {
        appKey = value;
        PrefsUtil.get(SdkPrefs.prefsName).putString("app_key", value);
    }


    /**
     * The secret is optional: a missing preference yields "" and this getter never throws.
     */
    public static String getAppSecret() {
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = PrefsUtil.get(SdkPrefs.prefsName).getString("app_secret", "");
        }

        return appSecret;
    }

    public static void setAppSecret(String value) {
        appSecret = value;
        PrefsUtil.get(SdkPrefs.prefsName).putString("app_secret", value);
    }

    public static String getInitInfoUrl() {
        if (getServerUrl() == null || getServerUrl().length() <= 0) {
            throw new RuntimeException("serverUrl is null");
        }
        // The path is appended as is. A server URL ending in "/api" gives ".../api/init/getInfo",
        // and a URL ending in "/" gives a double slash.
        return getServerUrl() + "/init/getInfo";
    }

    public static String getRobotSendMsgUrl() {
        if (getServerUrl() == null || getServerUrl().length() <= 0) {
            throw new RuntimeException("serverUrl is null");
        }
        return getServerUrl() + "/robot/sendMsg";
    }

    public static String getRobotEvaluateUrl() {
        if (getServerUrl() == null || getServerUrl().length() <= 0) {
            throw new RuntimeException("serverUrl is null");
        }
        return getServerUrl() + "/robot/evaluate";
    }

    public static String getRobotPredictionUrl() {
        if (getServerUrl() == null || getServerUrl().length() <= 0) {
            throw new RuntimeException("serverUrl is null");
        }
        return getServerUrl() + "/robot/prediction";
    }

    public static String getOperatorSendMsgUrl() {
        if (getServerUrl() == null || getServerUrl().length() <= 0) {
            throw new RuntimeException("serverUrl is null");
        }
        return getServerUrl() + "/operator/sendMsg";
    }

    public static String getOperatorGetMsgUrl() {
        if (getServerUrl() == null || getServerUrl().length() <= 0) {
            throw new RuntimeException("serverUrl is null");
        }
        return getServerUrl() + "/operator/getMsg";
    }

    public static String getUploadVisitorInfoUrl() {
        if (getServerUrl() == null || getServerUrl().length() <= 0) {
            throw new RuntimeException("serverUrl is null");
        }
        return getServerUrl() + "/operator/uploadVisitorInfo";
    }

}
