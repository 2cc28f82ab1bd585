package com.obdera.framework.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存
 */
public class CacheUtil {

    /**
     * 删除内部和外部缓存目录
     */
    public static void clearFileCache(Context context) {
        FileUtil.deleteDir(context.getCacheDir().getPath());
        File external = context.getExternalCacheDir();
        if (external != null) {
            FileUtil.deleteDir(external.getPath());
        }
    }

    /**
     * The framework keeps no in-memory cache of its own, so this asks the VM to drop what is no
     * longer referenced.
     */
    public static void clearMemoryCache() {
        System.gc();
    }
}
