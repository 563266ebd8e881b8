/*
 * Read-only pair of a token and its validity flag, defaulting to null and false.
 */
package com.lornetec.live800lib.sdk.model;

/**
 * 描述：token持有者
 */
public class TokenHolder {

    private String token;
    private boolean valid;

    public String getToken() {
        return token;
    }

    public boolean isValid() {
        return valid;
    }
}
