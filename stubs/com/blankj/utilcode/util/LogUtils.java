/*
 * Stand-in for com.blankj.utilcode.util.LogUtils (AndroidUtilCode): the code calls a/b with a tag
 * first, a form the served library does not have. Both write through android.util.Log.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public class LogUtils {

    public static void a(String tag, Object... contents) {
        Log.d(tag, join(contents));
    }

    public static void b(String tag, Object... contents) {
        Log.e(tag, join(contents));
    }

    static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            sb.append(content);
        }
        return sb.toString();
    }
}
