/*
 * Bridge handler that reports true through onResult of the registered cloud status callback on
 * every page call, as ActionTrueCallback does. It ignores the payload and the reply function.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class StatusTrueCallback implements BridgeHandler {
    final PolyvCloudClassPPTProcessor processor; //外部类对象
    final PolyvCloudClassPPTProcessor.CloudStatusCallback callback; //注册的回调

    StatusTrueCallback(PolyvCloudClassPPTProcessor processor, PolyvCloudClassPPTProcessor.CloudStatusCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void handler(String str, CallBackFunction function) {
        // No-op when no callback is registered.
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
