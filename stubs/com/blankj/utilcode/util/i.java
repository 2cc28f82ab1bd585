/*
 * Stand-in for com.blankj.utilcode.util.i, a log class the code calls as i.a(tag, contents...); the
 * served AndroidUtilCode has no such class. It writes through android.util.Log at info level.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public class i {

    public static void a(String tag, Object... contents) {
        Log.i(tag, LogUtils.join(contents));
    }
}
