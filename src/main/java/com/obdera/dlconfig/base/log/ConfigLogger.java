package com.obdera.dlconfig.base.log;

import android.util.Log;

/**
 * 配置模块日志, written only in debug mode
 */
public class ConfigLogger {

    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
