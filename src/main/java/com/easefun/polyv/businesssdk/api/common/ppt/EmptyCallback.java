/*
 * Bridge handler that accepts a page call and does nothing with it: the stored processor and
 * callback are never read, and the reply function is never invoked.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class EmptyCallback implements BridgeHandler {
    final PolyvCloudClassPPTProcessor processor; //外部类对象
    final PolyvCloudClassPPTProcessor.CloudStatusCallback callback; //注册的回调

    EmptyCallback(PolyvCloudClassPPTProcessor processor, PolyvCloudClassPPTProcessor.CloudStatusCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void handler(String str, CallBackFunction function) {
        //什么都不做
    }
}
