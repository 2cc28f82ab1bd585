/*
 * True only when external storage is mounted with read and write access.
 */
package com.obdera.framework.util;

import android.os.Environment;

/**
 * 外部存储
 */
public class SdCardUtil {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
