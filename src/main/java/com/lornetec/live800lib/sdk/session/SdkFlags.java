package com.lornetec.live800lib.sdk.session;

//SDK使用的开关类
public class SdkFlags {

    //日志开关，默认为关闭状态
    private static boolean logEnabled = false;

    //登录模式开关，默认为关闭状态
    private static boolean loginMode = false;

    //发送开关，默认为关闭状态
    private static boolean sendEnabled = false;

    //重连开关，默认为关闭状态
    private static boolean reconnectEnabled = false;

    //消息轮询开关，默认为开启状态
    private static boolean pollEnabled = true;

    //调试开关，默认为关闭状态
    private static boolean debugEnabled = false;

    /**
     * All flags are static and shared by the whole process. Reads and writes are not synchronized.
     */
    public static void setLogEnabled(boolean enabled) {
        SdkFlags.logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLoginMode(boolean loginMode) {
        SdkFlags.loginMode = loginMode;
    }

    public static boolean isSendEnabled() {
        return sendEnabled;
    }

    public static void setSendEnabled(boolean sendEnabled) {
        SdkFlags.sendEnabled = sendEnabled;
    }

    public static boolean isReconnectEnabled() {
        return reconnectEnabled;
    }

    public static void setReconnectEnabled(boolean reconnectEnabled) {
        SdkFlags.reconnectEnabled = reconnectEnabled;
    }

    /**
     * No code in this class assigns pollEnabled, so this always returns true.
     */
    public static boolean isPollEnabled() {
        return pollEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        SdkFlags.debugEnabled = debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
