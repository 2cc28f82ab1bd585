/*
 * Bridge handler that reports state false through onState of the registered cloud status callback
 * whenever the page calls it; the payload is ignored and no reply is sent.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class FalseResultCallback implements BridgeHandler {
    final PolyvCloudClassPPTProcessor processor; //外部类对象
    final PolyvCloudClassPPTProcessor.CloudStatusCallback callback; //注册的回调

    FalseResultCallback(PolyvCloudClassPPTProcessor processor, PolyvCloudClassPPTProcessor.CloudStatusCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void handler(String str, CallBackFunction function) {
        // Nothing happens when no callback was registered.
        if (callback != null) {
            callback.onState(false);
        }
    }
}
