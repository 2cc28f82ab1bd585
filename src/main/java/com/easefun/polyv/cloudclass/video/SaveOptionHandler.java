/*
 * Handles the page's option choice: it saves the raw data on the web view, replies through
 * callbackFunction, then notifies selectOptionListener, which must be set before the page calls.
 */
package com.easefun.polyv.cloudclass.video;

/**
 * 保存用户选择的选项并回调js
 */
class SaveOptionHandler implements com.github.lzyzsd.jsbridge.BridgeHandler {
    final PolyvAnswerWebView webView;

    SaveOptionHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction function) {
        this.webView.saveSelectedOption(data);
        this.webView.callbackFunction(function);
        this.webView.selectOptionListener.onOptionSelected();
    }
}
