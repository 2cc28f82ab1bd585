package com.easefun.polyv.businesssdk.model.video;

/**
 * 直播频道信息 (the channel-info response, parsed by Gson): the stream to play and, once asked
 * for, the id of the current live session.
 */
public class PolyvLiveChannelVO {
    private String stream;
    private String channelSessionId;

    public String getStream() {
        return stream;
    }

    public String getChannelSessionId() {
        return channelSessionId;
    }

    public void setChannelSessionId(String channelSessionId) {
        this.channelSessionId = channelSessionId;
    }
}
