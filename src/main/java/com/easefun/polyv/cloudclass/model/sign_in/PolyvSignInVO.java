/*
 * Read from the sign-in message, e.g. {"roomId":..,"data":{"checkinId":..}}. getData() returns
 * null when the message has no data object.
 */
package com.easefun.polyv.cloudclass.model.sign_in;

/**
 * 讲师发起签到的消息（Gson 解析）
 */
public class PolyvSignInVO {
    private String roomId;
    private DataBean data;

    public String getRoomId() {
        return roomId;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String checkinId; //签到id

        public String getCheckinId() {
            return checkinId;
        }
    }
}
