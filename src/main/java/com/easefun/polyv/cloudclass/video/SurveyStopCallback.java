package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * JS bridge callback for stopping a survey; it only passes the tag, message and data to LogUtils.iTag.
 */
class SurveyStopCallback implements CallBackFunction {
    final PolyvAnswerWebView webView;

    SurveyStopCallback(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.iTag("PolyvQuestionWebView", "停止问卷调查，收到js回到\n", data);
    }
}
