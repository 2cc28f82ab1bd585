/*
 * Connects a PolyvWebview page with Java both ways: registerJSHandler binds the page's two
 * messages to handler objects holding this processor and the callback, and callFunction calls a
 * page function only if its name is in functionNames. That list starts empty and is static, so a
 * name added once is callable through any processor.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.easefun.polyv.businesssdk.web.PolyvWebview;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * PPT处理器：接收PPT页面的消息，并调用页面提供的函数
 */
public class PolyvPPTProcessor {
    /** 页面提供、可由Java调用的函数名；子类在静态块中追加，所有实例共用 */
    static final List<String> functionNames = new ArrayList<>();

    final PolyvWebview webView;

    public PolyvPPTProcessor(PolyvWebview webView) {
        this.webView = webView;
    }

    /** 注册页面消息 "dataForward"、"functionSuccess" 的处理，转给 callback */
    public void registerJSHandler(PPTCallback callback) {
        webView.registerHandler("dataForward", new DataForwardCallback(this, callback));
        webView.registerHandler("functionSuccess", new FunctionSuccessCallback(this, callback));
    }

    /** 调用页面函数 name；不在 functionNames 中的函数页面没有提供，不调用 */
    public void callFunction(String name, String data) {
        // Matching uses equals, so case counts and a null name is just not found.
        if (!functionNames.contains(name)) {
            PolyvCommonLog.e("PolyvPPTVodProcessor", "no such function ：" + name);
            return;
        }
        webView.callHandler(name, data, new ReceiveCallHandlerLogger(this));
    }

    public interface PPTCallback {
        /** 页面发来数据，function 用来回复页面 */
        void onData(CallBackFunction function);

        void onComplete();
    }
}
