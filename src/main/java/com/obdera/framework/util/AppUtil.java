package com.obdera.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 应用信息与进程
 */
public class AppUtil {

    /**
     * @return this app's package info, null if the system does not know it
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 结束本进程
     */
    public static void killProcess(Context context) {
        Process.killProcess(Process.myPid());
    }
}
