package com.lorbeno.yfdmall.network.common;

/**
 * 服务器配置类
 */

public interface ServerConfig {

    /**
     * Trailing slash required: relative endpoint paths are appended after it.
     */
    String BASE_URL = "https://appapi.mall.example/";

}
