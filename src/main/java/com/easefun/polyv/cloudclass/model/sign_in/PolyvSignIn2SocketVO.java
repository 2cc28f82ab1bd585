/*
 * Gson writes it as {"checkinId":..,"roomId":..}. Both fields stay null unless their setters are
 * called.
 */
package com.easefun.polyv.cloudclass.model.sign_in;

/**
 * 用户签到成功后经 socket 发出的消息（Gson 序列化）
 */
public class PolyvSignIn2SocketVO {
    private String checkinId;
    private String roomId;

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
