package com.obdera.framework.log;

import android.util.Log;

/**
 * 日志, written only in debug mode
 */
public class Logger {

    public static boolean isDebug = false;

    public static void verbose(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
