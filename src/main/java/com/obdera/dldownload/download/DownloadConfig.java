package com.obdera.dldownload.download;

/**
 * 下载配置. Verification is one setting for the whole process, whichever instance sets it.
 */
public class DownloadConfig {

    private static volatile boolean verify = true;

    /**
     * 是否校验下载
     */
    public void setVerify(boolean verify) {
        DownloadConfig.verify = verify;
    }

    public boolean isVerify() {
        return verify;
    }
}
