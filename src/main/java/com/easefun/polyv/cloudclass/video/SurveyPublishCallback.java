/*
 * JS bridge callback for a published questionnaire that only logs the page's reply, appended to a
 * fixed message, under the PolyvQuestionWebView tag.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class SurveyPublishCallback implements CallBackFunction {
    final PolyvAnswerWebView webView;

    SurveyPublishCallback(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.iTag("PolyvQuestionWebView", "讲师发布问卷调查，收到js回调\n" + data);
    }
}
