/*
 * Bridge handler that passes the page's reply function, not its string payload, to the registered
 * PPT listener's onData, so the listener decides what is sent back to the page.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class DataForwardCallback implements BridgeHandler {
    final PolyvPPTProcessor processor; //外部类对象
    final PolyvPPTProcessor.PPTCallback listener; //注册的回调

    DataForwardCallback(PolyvPPTProcessor processor, PolyvPPTProcessor.PPTCallback listener) {
        this.processor = processor;
        this.listener = listener;
    }

    @Override
    public void handler(String str, CallBackFunction function) {
        if (listener != null) {
            listener.onData(function);
        }
    }
}
