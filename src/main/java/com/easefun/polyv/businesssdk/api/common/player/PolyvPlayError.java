package com.easefun.polyv.businesssdk.api.common.player;

/**
 * A play error as the caller's ErrorListener receives it: the source that failed, the error code,
 * a description and the playback type (1001 vod, 1002 live).
 */
public class PolyvPlayError {
    private final String playPath;
    private final int errorCode;
    private final String errorDescribe;
    private final int playbackType;

    public PolyvPlayError(String playPath, int errorCode, String errorDescribe, int playbackType) {
        this.playPath = playPath;
        this.errorCode = errorCode;
        this.errorDescribe = errorDescribe;
        this.playbackType = playbackType;
    }

    public static PolyvPlayError create(String playPath, int code, int playbackType) {
        return new PolyvPlayError(playPath, code, "播放错误 " + code, playbackType);
    }

    public String getPlayPath() {
        return playPath;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescribe() {
        return errorDescribe;
    }

    public int getPlaybackType() {
        return playbackType;
    }
}
