package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

/**
 * The SDK's log: each level writes through android.util.Log under the caller's tag.
 */
public class PolyvCommonLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
