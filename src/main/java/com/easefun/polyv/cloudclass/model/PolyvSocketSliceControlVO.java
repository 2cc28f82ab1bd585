package com.easefun.polyv.cloudclass.model;

/**
 * The payload of the onSliceControl / onSliceID socket events (parsed by Gson), e.g.
 * {"data":{"isCamClosed":1}}.
 */
public class PolyvSocketSliceControlVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 0: the streamer's camera is open. */
        private int isCamClosed;

        public int getIsCamClosed() {
            return isCamClosed;
        }
    }
}
