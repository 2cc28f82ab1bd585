/*
 * Bridge handler that signals completion to the registered PPT listener and then replies to the
 * page with a fixed success message, whether or not a listener exists.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class FunctionSuccessCallback implements BridgeHandler {
    final PolyvPPTProcessor processor; //外部类对象
    final PolyvPPTProcessor.PPTCallback listener; //注册的回调

    FunctionSuccessCallback(PolyvPPTProcessor processor, PolyvPPTProcessor.PPTCallback listener) {
        this.processor = processor;
        this.listener = listener;
    }

    @Override
    public void handler(String str, CallBackFunction function) {
        // The listener runs before the page receives its reply.
        if (listener != null) {
            listener.onComplete();
        }
        function.onCallBack("function is success");
    }
}
