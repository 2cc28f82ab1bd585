/*
 * Video-on-demand PPT processor that adds setOfflinePath to the inherited static functionNames
 * collection once, when the class is initialized.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.easefun.polyv.businesssdk.web.PolyvWebview;

/**
 * 点播中PPT处理器
 */
public class PolyvPPTVodProcessor extends PolyvPPTProcessor {

    public PolyvPPTVodProcessor(PolyvWebview webView) {
        super(webView);
    }

    static {
        functionNames.add("setOfflinePath");
    }
}
