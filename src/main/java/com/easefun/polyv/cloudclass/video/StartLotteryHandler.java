/*
 * Bridge callback for the start-lottery call; it only logs the data the page sends back and
 * changes no state on the held web view.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 抽奖
 * 开始抽奖的js回调
 */
class StartLotteryHandler implements CallBackFunction {
    final PolyvAnswerWebView webView;

    StartLotteryHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.dTag("PolyvQuestionWebView", "开始抽奖，收到js回调\n" + data);
    }
}
