package com.obdera.dlconfig.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class TipsUtil {

    public static void showTips(Context context, int resId) {
        showTips(context, context.getString(resId));
    }

    public static void showTips(Context context, String tips) {
        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
    }
}
