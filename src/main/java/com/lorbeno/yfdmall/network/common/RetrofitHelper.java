/*
 * Builds GlobalApiService once through IdeaApi.getApiService with ServerConfig.BASE_URL on first
 * call, then returns that cached instance.
 */
package com.lorbeno.yfdmall.network.common;

public class RetrofitHelper {

    private static GlobalApiService mIdeaApiService;

    public static GlobalApiService getApiService() {
        if (mIdeaApiService == null) {
            mIdeaApiService = IdeaApi.getApiService(GlobalApiService.class, ServerConfig.BASE_URL);
        }
        return mIdeaApiService;
    }
}
