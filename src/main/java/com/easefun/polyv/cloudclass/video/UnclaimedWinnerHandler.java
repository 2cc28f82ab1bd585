/*
 * Bridge callback that carries the unclaimed-winner info: it logs the returned data, then runs the
 * task supplied at construction directly in the callback, so that task must be non-null.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 抽奖
 * 获取未领奖的中奖人信息用到
 */
class UnclaimedWinnerHandler implements CallBackFunction {
    final PolyvAnswerWebView webView;
    final Runnable runnable;

    UnclaimedWinnerHandler(PolyvAnswerWebView webView, Runnable runnable) {
        this.webView = webView;
        this.runnable = runnable;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.dTag("PolyvQuestionWebView", "未领奖的中奖人信息，收到js回调\n" + data);
        this.runnable.run();
    }
}
