/*
 * Holds one update-check result: an int is_update, a download url, a version code and a tip text.
 */
package com.lorbeno.yfdmall.bean;

/**
 * is_update: 0 none, 1 optional, 2 forced.
 */
public class UpdateBean {

    private int is_update;
    private String apk_url;
    /**
     * A String, so a numeric comparison needs parsing first.
     */
    private String version_code;
    private String tips;

    public int getIs_update() {
        return is_update;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getTips() {
        return tips;
    }
}
