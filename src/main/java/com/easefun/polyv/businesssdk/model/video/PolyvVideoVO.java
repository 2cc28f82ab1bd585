package com.easefun.polyv.businesssdk.model.video;

/**
 * 视频信息 (the data of the video-info response, parsed by Gson).
 */
public class PolyvVideoVO {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}
