package com.easefun.polyv.foundationsdk.net;

/**
 * One HTTP answer: its status code and its body, converted to T on a 2xx status (text for String,
 * Gson otherwise); on another status a String body carries the error text.
 */
public class PolyvResponseBean<T> {
    private final int code;
    private final T convertBody;

    public PolyvResponseBean(int code, T convertBody) {
        this.code = code;
        this.convertBody = convertBody;
    }

    public int getCode() {
        return code;
    }

    public T getConvertBody() {
        return convertBody;
    }
}
