/*
 * Passes package info requests straight on to the framework's AppUtil.
 */
package com.obdera.dlconfig.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obdera.framework.util.AppUtil;

/**
 * 应用信息
 */
public class AppInfoUtil {

    public static PackageInfo getPackageInfo(Context context) {
        return AppUtil.getPackageInfo(context);
    }
}
