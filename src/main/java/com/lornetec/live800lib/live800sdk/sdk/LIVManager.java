/*
 * Static setup methods that store chat SDK settings before the chat screen opens. Most setters
 * write into the shared LiveSession config, and the rest go to ServerConfig or EmoticonParser.
 * Most check their input and throw IllegalArgumentException on a null or empty value, and JSON
 * overloads build the config object first and then use the same storage path. init(...) binds the
 * application context to the session, activity tracker and message looper, then runs
 * SdkInitializer. startService(...) opens LIVChatActivity with the user info serialized to JSON.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.lornetec.live800lib.core.SdkInitializer;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.request.LIVTheme;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.config.ServerConfig;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.session.MessageLooper;
import com.lornetec.live800lib.sdk.manager.ActivityTracker;
import com.lornetec.live800lib.sdk.emoticon.EmoticonParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * SDK全局设置的帮助类，在LIVChatActivity启动之前进行SDK全局设置
 */
public class LIVManager {

    /**
     * 设置authorities属性，现为空实现
     * @param authorities
     * @deprecated
     */
    @Deprecated
    public static void setAuthorities(String authorities) {
    }


    /**
     * 设置应用主题
     * @param theme
     */
    public static void setTheme(LIVTheme theme) {
        // A null theme is rejected before the shared config is touched, so the earlier theme stays
        // in effect.
        if (theme != null) {
            LiveSession.getConfig().setTheme(theme);
        } else {
            throw new IllegalArgumentException("theme is empty.");
        }
    }

    /**
     * 设置导航条的标题
     * @param title 标题文本
     */
    public static void setNavigationTitle(String title) {
        // TextUtils.isEmpty treats null and "" alike, so both throw and the previous title is
        // kept.
        if (!TextUtils.isEmpty(title)) {
            LiveSession.getConfig().setNavigationTitle(title);
        } else {
            throw new IllegalArgumentException("title is empty.");
        }
    }


    /**
     * 设置服务器语言
     * @param language
     */
    public static void setServerLanguage(String language) {
        // No check here: null or an empty string is passed to the config unchanged.
        LiveSession.getConfig().setServerLanguage(language);
    }

    /**
     * 设置是否启用SaaS客服按钮
     * @param enabled  true表示启用，false表示关闭
     */
    public static void setEnableSaasOperatorButton(boolean enabled) {
        LiveSession.getConfig().setEnableSaasOperatorButton(enabled);
    }

    /**
     * 设置拍摄视频开关
     * @param enable true表示打开，false表示关闭
     */
    public static void setSendVideoEnable(boolean enable) {
        LiveSession.getConfig().setSendVideoEnable(enable);
    }


    /**
     * 设置发送语音开关
     * @param enable true表示打开，false表示关闭
     */
    public static void setSendVoiceEnable(boolean enable) {
        LiveSession.getConfig().setSendVoiceEnable(enable);
    }

    /**
     * 设置服务器地址
     * @param serviceUrl
     */
    public static void setServerUrl(String serviceUrl) {
        // Only null and zero length are rejected; a blank string such as " " passes and is stored.
        if(serviceUrl == null || serviceUrl.length() == 0)
            throw new IllegalArgumentException("serverUrl is null");
        ServerConfig.setServerUrl(serviceUrl);
    }


    /**
     * 设置appKey
     * @param appKey
     */
    public static void setAppKey(String appKey) {
        if(appKey == null||appKey.length() == 0)
            throw new IllegalArgumentException("appKey is null");
        ServerConfig.setAppKey(appKey);
    }


    /**
     * 设置AppSecret
     * @param appSecret
     */
    public static void setAppSecret(String appSecret) {
        ServerConfig.setAppSecret(appSecret);
    }


    /**
     * 设置绚丽表情文件夹路径
     * @param asset  assets目录下的文件夹路径
     */
    public static void setEmoticonAssetsPath(String asset){
        // The folder path is a static setting on EmoticonParser, not part of the LiveSession
        // config, so it applies wherever that parser is used.
        if (!TextUtils.isEmpty(asset)) {
            EmoticonParser.setEmoticonDir(asset);
        } else {
            throw new IllegalArgumentException("emoticonAssetsPath is empty.");
        }
    }

    /**
     * 设置R文件包名
     * @param rPackageName
     */
    public static void setRPackageName(String rPackageName) {
        if (!TextUtils.isEmpty(rPackageName)) {
            LiveSession.getConfig().setRPackageName(rPackageName);
        } else {
            throw new IllegalArgumentException("rPackageName is empty.");
        }
    }

    /**
     * 设置屏幕方向
     * @param screenOrientation
     */
    public static void setScreenOrientation(int screenOrientation) {
        LiveSession.getConfig().setScreenOrientation(screenOrientation);
    }


    /**
     * 设置聊天内容主题色
     * @param color 16进制的颜色值(例如“#ff781e”)
     */
    public static void setThemeColor(String color) {
        // parseColor is used only to validate; its int result is discarded and the original string
        // is stored. "#ff781e" passes, while "ff781e" (no '#') or null throws inside parseColor
        // and is rethrown as IllegalArgumentException naming the value.
        try {
            Color.parseColor(color);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unknown color,color=" + color);
        }
        LiveSession.getConfig().setThemeColor(color);
    }


    /**
     * 设置聊天主页面ui属性
     * @param chatUIConfig
     */
    public static void setChatUiConfig(LIVChatUIConfig chatUIConfig) {
        if (chatUIConfig != null) {
            LiveSession.getConfig().setChatUiConfig(chatUIConfig);
        } else {
            throw new IllegalArgumentException("config is empty.");
        }
    }


    /**
     * 通过json设置聊天主页面ui属性
     * @param json
     */
    public static void setChatUiConfig(String json) {
        try {
            // Gson returns null for null or empty input, so that case reaches the object overload
            // and fails with "config is empty." instead of a JsonSyntaxException.
            setChatUiConfig(new Gson().fromJson(json, LIVChatUIConfig.class));
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and reported to the caller as IllegalArgumentException; the
            // UI config set earlier stays in effect.
            LogSDK.e("LIVManager", "json=" + json, e);
            throw new IllegalArgumentException("json = " + json, e);
        }
    }

    /**
     * 设置头像文件属性
     * @param avatarConfig
     */
    public static void setAvatarConfig(LIVAvatarConfig avatarConfig) {
        if (avatarConfig != null) {
            LiveSession.getConfig().setAvatarConfig(avatarConfig);
        } else {
            throw new IllegalArgumentException("avatarConfig is null.");
        }
    }


    /**
     * 通过json设置头像文件属性
     * @param avatarJson
     */
    public static void setAvatarConfig(String avatarJson) {
        if (!TextUtils.isEmpty(avatarJson)) {
            // Only null or empty text is checked here; how malformed JSON is handled depends on
            // LIVAvatarConfig.fromJson.
            LiveSession.getConfig().setAvatarConfig(LIVAvatarConfig.fromJson(avatarJson));
        } else {
            throw new IllegalArgumentException("avatarJson = " + avatarJson);
        }
    }


    /**
     * 设置输入框属性
     * @param chatInputViewConfig
     */
    public static void setChatInputViewConfig(LIVChatInputViewConfig chatInputViewConfig) {
        if (chatInputViewConfig != null) {
            LiveSession.getConfig().setChatInputViewConfig(chatInputViewConfig);
        } else {
            throw new IllegalArgumentException("chatInputViewConfig is null.");
        }
    }

    /**
     * 通过json设置输入框属性
     * @param chatInputViewJson
     */
    public static void setChatInputViewConfig(String chatInputViewJson) {
        if (!TextUtils.isEmpty(chatInputViewJson)) {
            // As with the avatar overload, only emptiness is checked; parsing is left to
            // LIVChatInputViewConfig.fromJson.
            LiveSession.getConfig().setChatInputViewConfig(LIVChatInputViewConfig.fromJson(chatInputViewJson));
        } else {
            throw new IllegalArgumentException("chatInputViewJson = " + chatInputViewJson);
        }
    }


    /**
     * 设置欢迎语属性
     * @param welcomeTipsConfig
     */
    public static void setWelcomeTipsConfig(LIVWelcomeTipsConfig welcomeTipsConfig) {
        if (welcomeTipsConfig != null) {
            LiveSession.getConfig().setWelcomeTipsConfig(welcomeTipsConfig);
        } else {
            throw new IllegalArgumentException("welcomeTipsConfig is null.");
        }
    }


    /**
     * 通过json设置欢迎语属性
     * @param welcomeTipsJson
     */
    public static void setWelcomeTipsConfig(String welcomeTipsJson) {
        if (!TextUtils.isEmpty(welcomeTipsJson)) {
            // LIVWelcomeTipsConfig.fromJson throws IllegalArgumentException on malformed JSON, so
            // as with setChatUiConfig(String) the error reaches the caller.
            LiveSession.getConfig().setWelcomeTipsConfig(LIVWelcomeTipsConfig.fromJson(welcomeTipsJson));
        } else {
            throw new IllegalArgumentException("welcomeTipsJson = " + welcomeTipsJson);
        }
    }


    /**
     * 设置商品点击事件接口
     * @param onProductClickListener
     */
    public static void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        // The listener is stored as given, and null is not rejected.
        LiveSession.getConfig().setOnProductClickListener(onProductClickListener);
    }


    /**
     * 设置商品卡片，商品气泡中链接的点击事件接口
     * @param clickProductLinkListener
     */
    private static void setClickProductLinkListener(ClickProductLinkListener clickProductLinkListener) {
        LiveSession.getConfig().setClickProductLinkListener(clickProductLinkListener);
    }


    /**
     * 注册图片加载SDK接口
     * @param imageLoaderListener
     */
    public static void setImageLoaderListener(ImageLoaderListener imageLoaderListener) {
        // Stored on the shared config; the init(...) warnings point callers to set this from
        // Application.onCreate() so it is in place before any chat screen loads images.
        LiveSession.getConfig().setImageLoaderListener(imageLoaderListener);
    }


    /**
     * 注册多媒体模块接口，用以拍照，录视频以及调用相册
     * @param takeAlbumListener
     */
    public static void setTakeAlbumListener(TakeAlbumListener takeAlbumListener) {
        LiveSession.getConfig().setTakeAlbumListener(takeAlbumListener);
    }


    /**
     * 清空指定帐号的消息记录
     */
    public static void deleteMessagesForUser(String nickName, final CompletionCallback completionListener) {
        // Delegates to SQLModule, which receives the callback unchanged and is responsible for
        // reporting completion.
        SQLModule.getInstance().deleteMessageForUser(nickName, completionListener);
    }

    /**
     * 获取SDK版本号，以字符串形式表示
     * @return
     */
    public static String getVersion() {
        // A fixed literal; keep it consistent with getVersionCode when the SDK release changes.
        return "2.15.200916";
    }


    /**
     * 获取SDK版本号VersionCode
     * @return
     */
    public static String getVersionCode() {
        return "15";
    }


    /**
     * Shortcut that initializes with the session enabled.
     */
    public static void init(Context context) {
        init(context, true);
    }


    /**
     * 初始化SDK
     * @param context
     */
    public static void init(Context context, boolean enable) {
        if (context != null) {
            Log.w("LIVManager", "If you want set your ImageLoader,please call LIVManager.setImageLoaderListener() in your Application.onCreate() method.");
            Log.w("LIVManager", "If you want set your ImageLoader,please call LIVManager.setTakeAlbumListener() in your Application.onCreate() method.");
            // The application context is stored instead of the caller's context, so the long-lived
            // session does not keep an Activity alive.
            Context applicationContext = context.getApplicationContext();
            LiveSession.getInstance().setContext(applicationContext);
            // The tracker can only register through an Application, so a context that is not one
            // skips registration but still completes the other steps.
            if (applicationContext instanceof Application) {
                Application application = (Application)applicationContext;
                ActivityTracker.getInstance().register(application);
            }
            MessageLooper.getInstance().bind(applicationContext);
            // The enable flag is applied after the looper is bound and before SdkInitializer runs.
            LiveSession.setEnabled(enable);
            SdkInitializer.initialize();
        } else {
            // A null context is rejected before any session state changes, so a failed call leaves
            // nothing partly set up.
            throw new IllegalArgumentException("context is null");
        }
    }


    /**
     * 启动客服聊天主页面
     * @param activity
     */
    public static void startService(Activity activity, LIVUserInfo userInfo) {
        Intent intent = new Intent(activity, LIVChatActivity.class);
        // A null userInfo is replaced by an empty LIVUserInfo, so the "userInfo" extra always
        // holds a JSON object string.
        intent.putExtra("userInfo", new Gson().toJson(userInfo == null ? new LIVUserInfo() : userInfo));
        activity.startActivity(intent);
    }


}
