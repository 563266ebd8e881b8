package com.lorbeno.yfdmall.network.common;

/**
 * 服务器配置类
 */

public interface ServerConfig {

    /**
     * Trailing slash required: relative endpoint paths are appended after it.
     * The system property mall.base_url points the app at another server (the one in stubs/ for tests and the start).
     */
    String BASE_URL = System.getProperty("mall.base_url", "https://appapi.mall.example/");

}
