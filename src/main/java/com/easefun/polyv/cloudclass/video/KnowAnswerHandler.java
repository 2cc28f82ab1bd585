/*
 * Handles the page's know-answer call by hiding the answer web view and then replying to the page
 * through callbackFunction, so the view is already hidden when the reply goes out.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

/**
 * 知道答案：隐藏网页并回调js
 */
class KnowAnswerHandler implements com.github.lzyzsd.jsbridge.BridgeHandler {
    final PolyvAnswerWebView webView;

    KnowAnswerHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction function) {
        PolyvCommonLog.v("PolyvQuestionWebView", "js   KNOW_ANSWER_METHOD");
        this.webView.hideWebView();
        this.webView.callbackFunction(function);
    }
}
