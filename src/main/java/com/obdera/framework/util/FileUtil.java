package com.obdera.framework.util;

import java.io.File;

/**
 * 文件
 */
public class FileUtil {

    /**
     * 删除目录及其中所有文件; a missing path is left as it is
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        dir.delete();
    }
}
