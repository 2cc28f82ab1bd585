/*
 * JavaScript bridge handler that reports true through onResult of the registered cloud status
 * callback each time the page calls it. The string payload and the reply function are ignored.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class ActionTrueCallback implements BridgeHandler {
    final PolyvCloudClassPPTProcessor processor; //外部类对象
    final PolyvCloudClassPPTProcessor.CloudStatusCallback callback; //注册的回调

    ActionTrueCallback(PolyvCloudClassPPTProcessor processor, PolyvCloudClassPPTProcessor.CloudStatusCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void handler(String str, CallBackFunction function) {
        // If no callback was registered, the call from the page is dropped.
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
