package com.easefun.polyv.cloudclass.model;

/**
 * 直播状态 (parsed by Gson): the server's code and message, and the status itself in data
 * ("live" while the channel is live).
 */
public class PolyvLiveStatusVO {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
