/*
 * Reads and writes string and long values in a named SharedPreferences file. Login state comes
 * from whether a token is stored, and the user is rebuilt from stored JSON. Writes use apply.
 */
package com.lorbeno.yfdmall.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorbeno.yfdmall.bean.LoginBean;
import com.lorbeno.yfdmall.global.MyApp;

/**
 * SharedPreferences helper. The default file is "YFD"; "token" holds the login token, "user" the LoginBean JSON.
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "YFD";
    private final SharedPreferences sp;

    /**
     * The file is opened with MODE_PRIVATE through the application context from MyApp.
     */
    private SPUtils(String name) {
        sp = MyApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String name) {
        // Each call builds a new wrapper. Nothing is cached in this class.
        return new SPUtils(name);
    }

    public boolean isLogin() {
        // A missing token (null) and an empty token both count as logged out.
        return !TextUtils.isEmpty(getString("token"));
    }

    public LoginBean getUser() {
        String user = getString("user");
        // Returns null when no user JSON is stored. Otherwise Gson builds the LoginBean from it.
        return TextUtils.isEmpty(user) ? null : GsonUtil.GsonToBean(user, LoginBean.class);
    }

    public void put(String key, String value) {
        // apply commits to memory at once and writes to disk in the background without reporting
        // failures.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
