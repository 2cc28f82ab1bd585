/*
 * Bridge callback that only writes the page's returned data to the debug log; the web view it
 * holds is never used by this callback.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 接收web回传数据的回调
 */
class WebReturnDataLogger implements CallBackFunction {
    final PolyvAnswerWebView webView;

    WebReturnDataLogger(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.dTag("PolyvQuestionWebView", "成功接收到web的回传数据：" + data);
    }
}
