/*
 * Logging gated by one public switch. Each level goes through log, which writes via Log.println
 * only while isDebug is true.
 */
package com.obdera.framework.log;

import android.util.Log;

/**
 * 日志, written only in debug mode
 */
public class Logger {

    /**
     * False by default, so nothing is logged until some code sets it.
     */
    public static boolean isDebug = false;

    public static void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        if (isDebug) {
            Log.println(priority, tag, msg);
        }
    }
}
