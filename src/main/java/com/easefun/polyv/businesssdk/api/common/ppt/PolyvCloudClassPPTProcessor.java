/*
 * Links a PolyvWebview page to a CloudStatusCallback. registerJSHandler binds six page message
 * names to handler objects that share this processor and the callback. callFunction sends a named
 * call with data to the page and hands the page's reply to a logger.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.easefun.polyv.businesssdk.web.PolyvWebview;

/**
 * 云课堂中PPT处理器：把页面的状态消息转给 CloudStatusCallback
 */
public class PolyvCloudClassPPTProcessor {
    /**
     * Every registration and call goes through this page, which is set once in the constructor.
     */
    final PolyvWebview webView;

    public PolyvCloudClassPPTProcessor(PolyvWebview webView) {
        this.webView = webView;
    }

    /** 注册页面消息的处理，转给 callback（"empty" 消息被忽略） */
    public void registerJSHandler(CloudStatusCallback callback) {
        webView.registerHandler("actionTrue", new ActionTrueCallback(this, callback));
        webView.registerHandler("statusTrue", new StatusTrueCallback(this, callback));
        webView.registerHandler("trueResult", new TrueResultCallback(this, callback));
        webView.registerHandler("falseResult", new FalseResultCallback(this, callback));
        webView.registerHandler("complete", new CompleteCallback(this, callback));
        webView.registerHandler("empty", new EmptyCallback(this, callback));
    }

    /** 调用页面函数 name，页面的回复只记日志 */
    public void callFunction(String name, String data) {
        webView.callHandler(name, data, new CallHandlerLogger(this));
    }

    public interface CloudStatusCallback {
        void onResult(boolean result);

        void onState(boolean state);

        void onReset();
    }
}
