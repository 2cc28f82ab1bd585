/*
 * Bridge callback for the end-lottery call: it logs the page's returned data, then runs the
 * supplied task directly inside the callback, so that task must be non-null.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 抽奖
 * 结束抽奖的js回调，收到后执行传入的任务
 */
class EndLotteryHandler implements CallBackFunction {
    final PolyvAnswerWebView webView;
    final Runnable runnable;

    EndLotteryHandler(PolyvAnswerWebView webView, Runnable runnable) {
        this.webView = webView;
        this.runnable = runnable;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.dTag("PolyvQuestionWebView", "结束抽奖，收到js回调\n" + data);
        this.runnable.run();
    }
}
