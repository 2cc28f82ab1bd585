/*
 * Bridge callback for the close-lottery call; it only writes a fixed debug line and uses neither
 * the returned data nor the held web view.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 抽奖
 * 关闭抽奖的webview用到
 */
class CloseLotteryHandler implements CallBackFunction {
    final PolyvAnswerWebView webView;

    CloseLotteryHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.dTag("PolyvQuestionWebView", "调用closeLotteryWebview");
    }
}
