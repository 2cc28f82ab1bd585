/*
 * Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of the JsBridge library (served only on
 * JitPack): one reply travelling over the bridge, in either direction.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
