package com.obdera.accmobile.course.widget;

import android.content.Context;
import android.widget.Toast;

import com.obdera.framework.util.ToastUtil;

/**
 * 提示
 */
public class CustomToast {

    /**
     * 提示类型; this build has only the success kind, shown as a plain toast.
     */
    public enum Type {
        SUCC
    }

    public static void show(Context context, Type type, String text) {
        ToastUtil.show(context, text, Toast.LENGTH_SHORT);
    }
}
