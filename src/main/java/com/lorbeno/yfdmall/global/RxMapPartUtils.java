/*
 * Wraps each form string in a text/plain RequestBody under the same key, for multipart requests.
 * An empty map gives an empty part map.
 */
package com.lorbeno.yfdmall.global;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxMapPartUtils {

    /**
     * Turns form values into text parts for a @PartMap.
     */
    public static Map<String, RequestBody> ofParams(Map<String, String> params) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        return parts;
    }
}
