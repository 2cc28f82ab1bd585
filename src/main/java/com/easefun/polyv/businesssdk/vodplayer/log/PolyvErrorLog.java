/*
 * Turns error reports into single log lines: reportError joins its fields as space-separated
 * key=value pairs, and getExtraInfo builds a device description to pass as extraInfo.
 */
package com.easefun.polyv.businesssdk.vodplayer.log;

import android.os.Build;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

/**
 * 点播错误日志: writes each error report through PolyvCommonLog.
 */
public class PolyvErrorLog {
    private static final String TAG = "PolyvErrorLog";

    public static void reportError(String playId, String vid, String errorType, String playUrl,
                                   String errorCode, String errorMsg, String status,
                                   String extraInfo, String logs) {
        // A null argument prints as "null" through string concatenation.
        PolyvCommonLog.e(TAG, "playId=" + playId + " vid=" + vid + " type=" + errorType
                + " url=" + playUrl + " code=" + errorCode + " msg=" + errorMsg + " status=" + status
                + " extra=" + extraInfo + " logs=" + logs);
    }

    /**
     * 设备与系统信息
     */
    public static String getExtraInfo() {
        // Gives text of the form "device=<manufacturer> <model> android=<release> sdk=<API
        // level>".
        return "device=" + Build.MANUFACTURER + " " + Build.MODEL + " android=" + Build.VERSION.RELEASE
                + " sdk=" + Build.VERSION.SDK_INT;
    }
}
