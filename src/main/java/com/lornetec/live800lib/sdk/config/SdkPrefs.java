/*
 * Names the preferences store that the SDK settings classes read and write.
 */
package com.lornetec.live800lib.sdk.config;

/**
 * SharedPreferences文件名
 */
public class SdkPrefs {
    public static String prefsName = "live800_sdk";
}
