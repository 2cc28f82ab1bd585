package com.easefun.polyv.cloudclass.model;

/**
 * One message of the live socket: its event name and its payload (JSON text).
 */
public class PolyvSocketMessageVO {
    private final String event;
    private final String message;

    public PolyvSocketMessageVO(String event, String message) {
        this.event = event;
        this.message = message;
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }
}
