/*
 * Handles the page's request to close itself: it logs the data, hides the answer web view, then
 * unlocks screen orientation through PolyvScreenUtils, and it never replies through the bridge
 * callback.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.easefun.polyv.foundationsdk.utils.PolyvScreenUtils;

/**
 * JS 主动关闭网页
 */
class WebViewCloseHandler implements com.github.lzyzsd.jsbridge.BridgeHandler {
    final PolyvAnswerWebView webView;

    WebViewCloseHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction function) {
        LogUtils.dTag("PolyvQuestionWebView", "JS主动关闭webView\n" + data);
        this.webView.hideWebView();
        PolyvScreenUtils.unlockOrientation();
    }
}
