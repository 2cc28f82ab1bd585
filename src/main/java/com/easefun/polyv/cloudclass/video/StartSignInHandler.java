/*
 * Bridge callback for the start-sign-in call; it only logs the data the page returns and leaves
 * the held web view untouched.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 签到
 * 开始签到的js回调
 */
class StartSignInHandler implements CallBackFunction {
    final PolyvAnswerWebView webView;

    StartSignInHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.dTag("PolyvQuestionWebView", "开始签到，收到js回调\n" + data);
    }
}
