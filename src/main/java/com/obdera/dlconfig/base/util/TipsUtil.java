/*
 * Shows short toasts from text or from a string resource.
 */
package com.obdera.dlconfig.base.util;

import android.content.Context;
import android.widget.Toast;

import com.obdera.framework.util.ToastUtil;

/**
 * 提示
 */
public class TipsUtil {

    /**
     * The resource id is resolved with the given context, then shown like plain text.
     */
    public static void showTips(Context context, int resId) {
        showTips(context, context.getString(resId));
    }

    public static void showTips(Context context, String tips) {
        ToastUtil.show(context, tips, Toast.LENGTH_SHORT);
    }
}
