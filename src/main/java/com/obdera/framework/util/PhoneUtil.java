/*
 * Returns the application's package name as the context reports it.
 */
package com.obdera.framework.util;

import android.content.Context;

/**
 * 设备与应用信息
 */
public class PhoneUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
