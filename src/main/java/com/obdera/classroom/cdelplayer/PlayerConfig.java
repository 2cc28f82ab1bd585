package com.obdera.classroom.cdelplayer;

/**
 * 播放器配置. Verification is one setting for the whole process, whichever instance sets it.
 */
public class PlayerConfig {

    private static volatile boolean verify = true;

    /**
     * 是否校验播放
     */
    public void setVerify(boolean verify) {
        PlayerConfig.verify = verify;
    }

    public boolean isVerify() {
        return verify;
    }
}
