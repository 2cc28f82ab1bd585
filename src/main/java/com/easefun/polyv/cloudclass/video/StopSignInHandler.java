/*
 * Bridge callback for the stop-sign-in call; it only logs the data the page returns and leaves the
 * held web view untouched.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 签到
 * 停止签到的js回调
 */
class StopSignInHandler implements CallBackFunction {
    final PolyvAnswerWebView webView;

    StopSignInHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.dTag("PolyvQuestionWebView", "停止签到,收到js回调\n" + data);
    }
}
