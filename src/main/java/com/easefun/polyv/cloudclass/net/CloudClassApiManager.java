package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;

/**
 * Hands out the live API for the SDK client's base URL; a new one is built when that URL changes.
 */
public class CloudClassApiManager {
    private static String apiBaseUrl;
    private static CloudClassApi api;

    public static synchronized CloudClassApi getApi() {
        String baseUrl = PolyvVodSDKClient.getInstance().getBaseUrl();
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            api = PolyvResponseExcutor.createApi(baseUrl, CloudClassApi.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }
}
