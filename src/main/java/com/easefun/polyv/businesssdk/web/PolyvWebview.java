package com.easefun.polyv.businesssdk.web;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * SDK 的网页控件：页面与 Java 之间经 jsbridge 互相调用（协议见 BridgeWebView）
 */
public class PolyvWebview extends BridgeWebView {

    public PolyvWebview(Context context) {
        super(context);
    }
}
