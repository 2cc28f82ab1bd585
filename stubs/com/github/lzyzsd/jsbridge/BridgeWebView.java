/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of the JsBridge library (served only on
 * JitPack). Instead of the library's injected script it keeps a minimal contract, which the page's
 * own script implements on its side:
 *   page -> Java: JsBridge.send(name, data, callbackId) runs the handler registered for name; the
 *                 handler's reply reaches the page as jsBridgeReply(callbackId, data) (no reply when
 *                 callbackId is empty; a name with no handler is dropped).
 *   Java -> page: callHandler(name, data, callback) runs jsBridgeCall(name, data, callbackId) in the
 *                 page; the page answers with JsBridge.send("", replyData, callbackId), which hands
 *                 replyData to callback once.
 * Messages from the page are handled on the main thread.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>(); //等待页面回复的调用
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long callbackCount;

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "JsBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        String callbackId = "java_" + (++callbackCount);
        callbacks.put(callbackId, callback);
        runScript("jsBridgeCall(" + JSONObject.quote(name) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(callbackId) + ")");
    }

    /** The page's one way in: a message for a handler, or (empty name) the answer to callHandler. */
    @JavascriptInterface
    public void send(final String name, final String data, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (name == null || name.isEmpty()) {
                    CallBackFunction callback = callbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                    return;
                }
                BridgeHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String reply) {
                            if (callbackId != null && !callbackId.isEmpty()) {
                                runScript("jsBridgeReply(" + JSONObject.quote(callbackId) + ","
                                        + JSONObject.quote(reply) + ")");
                            }
                        }
                    });
                }
            }
        });
    }

    private void runScript(String script) {
        // loadUrl decodes %XX in javascript: URLs, so a literal % is sent as %25
        loadUrl("javascript:" + script.replace("%", "%25"));
    }
}
