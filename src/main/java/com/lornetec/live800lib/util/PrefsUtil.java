/*
 * A thin wrapper that reads and writes strings in a named private preferences file, using the
 * library's context.
 */
package com.lornetec.live800lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * Strings in a SharedPreferences file of the library's context.
 */
public class PrefsUtil {
    private final SharedPreferences prefs;

    private PrefsUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsUtil get(String name) {
        // Builds a new wrapper on each call and needs LiveSession's context to be set already.
        return new PrefsUtil(LiveSession.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }
}
