/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of the JsBridge library (served only on
 * JitPack): a Java handler the page calls by name through BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** data: the page's payload; function: answers the page (see BridgeWebView). */
    void handler(String data, CallBackFunction function);
}
