package com.easefun.polyv.businesssdk.vodplayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK client's settings: the base URL of the SDK's HTTP API (set by the caller), and reading
 * a response's data.
 */
public class PolyvVodSDKClient {
    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();
    private String baseUrl;

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The response carries its data as plain JSON: returns the "data" member as text, or null when
     * there is no response, no data or no JSON.
     */
    public String getDataToString(String vid, String json) {
        if (json == null) {
            return null;
        }
        try {
            Object data = new JSONObject(json).opt("data");
            return data == null ? null : data.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
