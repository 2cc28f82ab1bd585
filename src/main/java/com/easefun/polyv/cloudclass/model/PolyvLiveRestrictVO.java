package com.easefun.polyv.cloudclass.model;

/**
 * 观看限制 (parsed by Gson): whether the channel may be watched, and the server's error code
 * when not.
 */
public class PolyvLiveRestrictVO {
    private boolean canWatch;
    private String errorCode;

    public boolean isCanWatch() {
        return canWatch;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
