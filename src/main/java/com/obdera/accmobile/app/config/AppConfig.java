package com.obdera.accmobile.app.config;

/**
 * 应用配置常量
 */
public class AppConfig {

    /**
     * 设置页是否显示调试入口(标题栏右侧按钮, 长按进入)
     */
    public static final boolean SHOW_DEBUG_SETTING = true;

    /**
     * 设置页是否显示热修复
     */
    public static final boolean SHOW_PATCH_SETTING = true;

    /**
     * 构建标识, 隐藏功能开启时提示
     */
    public static final String BUILD_TAG = "1.0.0";
}
