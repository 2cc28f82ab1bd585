/*
 * Compares the free bytes at a path with a size given in megabytes.
 */
package com.obdera.dlconfig.base.util;

import android.os.StatFs;

import com.obdera.dlconfig.base.log.ConfigLogger;

/**
 * 存储空间
 */
public class StorageUtil {

    /**
     * @param sizeMb 需要的空间, MB
     */
    public static boolean hasEnoughSpace(String path, long sizeMb) {
        long available = new StatFs(path).getAvailableBytes();
        ConfigLogger.d("StorageUtil", path + " available " + available);
        // Example: sizeMb 50 needs 50 * 1024 * 1024 = 52,428,800 bytes, computed in long
        // arithmetic.
        return available >= sizeMb * 1024 * 1024;
    }
}
