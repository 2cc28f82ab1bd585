/*
 * Tests both page processors against a web view: helpers act as the page's script sending bridge
 * messages, and results are read back from the last javascript: URL the view loaded and from the
 * processors' log output.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.easefun.polyv.businesssdk.web.PolyvWebview;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolyvPPTProcessorTest {
    private final PolyvWebview webView = new PolyvWebview(RuntimeEnvironment.getApplication());
    private final List<String> events = new ArrayList<>();

    /** What the page's script does: JsBridge.send(name, data, callbackId). */
    private void page(String name, String data, String callbackId) {
        // Idling lets the registered handler run before the test checks anything.
        webView.send(name, data, callbackId);
        ShadowLooper.idleMainLooper();
    }

    private String lastUrl() {
        // Replies and calls to the page go out as javascript: URLs, so the last one loaded is what
        // the page would receive.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void vodPageMessagesAndCalls() {
        PolyvPPTVodProcessor processor = new PolyvPPTVodProcessor(webView);
        // Holds the reply function handed out for dataForward so the test can answer later.
        final CallBackFunction[] reply = new CallBackFunction[1];
        processor.registerJSHandler(new PolyvPPTProcessor.PPTCallback() {
            @Override
            public void onData(CallBackFunction function) {
                reply[0] = function;
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        page("dataForward", "{}", "p1");
        reply[0].onCallBack("pong");
        assertEquals("javascript:jsBridgeReply(\"p1\",\"pong\")", lastUrl());
        page("functionSuccess", "", "p2");
        assertEquals(Arrays.asList("complete"), events);
        // functionSuccess fires onComplete and is answered with a fixed text.
        assertEquals("javascript:jsBridgeReply(\"p2\",\"function is success\")", lastUrl());

        processor.callFunction("setOfflinePath", "/sdcard/ppt 100%");
        // The argument is escaped for the URL: each / becomes \/ and % becomes %25, while the
        // space is kept; the call gets callback id java_1.
        assertEquals("javascript:jsBridgeCall(\"setOfflinePath\",\"\\/sdcard\\/ppt 100%25\",\"java_1\")", lastUrl());
        // An unnamed message carrying java_1 is the page's answer to that call, and the processor
        // only logs it.
        page("", "ok", "java_1");
        assertEquals("receive call handler data ：ok", lastLog("PolyvPPTVodProcessor"));

        // a function the page does not list is not called
        String before = lastUrl();
        processor.callFunction("play", "");
        assertEquals(before, lastUrl());
    }

    @Test
    public void cloudClassPageStatus() {
        PolyvCloudClassPPTProcessor processor = new PolyvCloudClassPPTProcessor(webView);
        processor.registerJSHandler(new PolyvCloudClassPPTProcessor.CloudStatusCallback() {
            @Override
            public void onResult(boolean result) {
                events.add("result " + result);
            }

            @Override
            public void onState(boolean state) {
                events.add("state " + state);
            }

            @Override
            public void onReset() {
                events.add("reset");
            }
        });
        for (String name : new String[]{"actionTrue", "statusTrue", "trueResult", "falseResult", "complete", "empty"}) {
            page(name, "{}", "c");
        }
        // Six messages yield five events, and none is answered, so no URL was loaded.
        assertEquals(Arrays.asList("result true", "result true", "state true", "state false", "reset"), events);
        assertNull(lastUrl());

        processor.callFunction("changePPT", "3");
        assertEquals("javascript:jsBridgeCall(\"changePPT\",\"3\",\"java_1\")", lastUrl());
        page("", "done", "java_1");
        // The log tag is the processor's class name cut to 23 characters.
        assertEquals("call handler data ：done", lastLog("PolyvCloudClassPPTProce"));
    }
}
