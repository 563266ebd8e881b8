/*
 * Holds process-wide SDK switches as plain static booleans, written and read by other SDK code.
 * Each keeps its default until a setter runs, and resets only when the process starts again.
 */
package com.lornetec.live800lib.sdk.session;

//SDK使用的开关类
public class SdkFlags {

    //评价页面是否打开，默认为关闭状态
    private static boolean evaluatePageOpen = false;

    //登录模式开关，默认为关闭状态
    private static boolean loginMode = false;

    //录像页面是否打开，默认为关闭状态
    private static boolean mediaPageOpen = false;

    //是否有待打开的评价页面，默认为关闭状态
    private static boolean evaluationPending = false;

    //消息轮询开关，默认为开启状态
    private static boolean pollEnabled = true;

    //上次连接是否因断网失败，默认为关闭状态
    private static boolean connectFailedOffline = false;

    public static void setEvaluatePageOpen(boolean open) {
        SdkFlags.evaluatePageOpen = open;
    }

    public static boolean isEvaluatePageOpen() {
        return evaluatePageOpen;
    }

    /**
     * Only a setter exists for this switch; nothing in this class reads it back.
     */
    public static void setLoginMode(boolean loginMode) {
        SdkFlags.loginMode = loginMode;
    }

    public static boolean isMediaPageOpen() {
        return mediaPageOpen;
    }

    public static void setMediaPageOpen(boolean mediaPageOpen) {
        SdkFlags.mediaPageOpen = mediaPageOpen;
    }

    public static boolean isEvaluationPending() {
        return evaluationPending;
    }

    public static void setEvaluationPending(boolean evaluationPending) {
        SdkFlags.evaluationPending = evaluationPending;
    }

    /**
     * There is no setter for this switch in this class, so here it stays at its default of true.
     */
    public static boolean isPollEnabled() {
        return pollEnabled;
    }

    public static void setConnectFailedOffline(boolean connectFailedOffline) {
        SdkFlags.connectFailedOffline = connectFailedOffline;
    }

    public static boolean isConnectFailedOffline() {
        return connectFailedOffline;
    }
}
