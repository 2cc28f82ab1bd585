/*
 * Bridge handler that calls onReset on the registered cloud status callback each time the page
 * invokes it. It ignores the payload and never answers through the reply function.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class CompleteCallback implements BridgeHandler {
    final PolyvCloudClassPPTProcessor processor; //外部类对象
    final PolyvCloudClassPPTProcessor.CloudStatusCallback callback; //注册的回调

    CompleteCallback(PolyvCloudClassPPTProcessor processor, PolyvCloudClassPPTProcessor.CloudStatusCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void handler(String str, CallBackFunction function) {
        // A null callback makes the call a no-op.
        if (callback != null) {
            callback.onReset();
        }
    }
}
