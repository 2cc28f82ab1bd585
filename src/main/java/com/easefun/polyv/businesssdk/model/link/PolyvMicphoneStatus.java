package com.easefun.polyv.businesssdk.model.link;

/**
 * 连麦状态 (parsed by Gson): the link-mic type (e.g. "audio", "video") and its status ("open" or
 * "close").
 */
public class PolyvMicphoneStatus {
    private String type;
    private String status;

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
