package com.obdera.framework;

/**
 * 框架配置
 */
public class FrameworkConfig {

    private static final FrameworkConfig INSTANCE = new FrameworkConfig();

    /**
     * 附加文本 for the network check; cleared before it opens
     */
    private String extraText = "";

    public static FrameworkConfig getInstance() {
        return INSTANCE;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }
}
