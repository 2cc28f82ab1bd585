package com.easefun.polyv.businesssdk.vodplayer;

// 播放模式
public enum PlayMode {
    /**
     * Each mode names the kind of source being played; IDLE means none.
     */
    IDLE,                // 空闲状态
    URI_PLAY,            // 绝对路径播放
    LOCAL_PLAY,            // 播放本地离线视频
    ONLINE_PLAY            // 播放在线视频
}
