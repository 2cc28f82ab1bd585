/*
 * Bridge reply function that only writes the data the page returns to the debug log, under a fixed
 * tag; it never reads the processor it holds.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class CallHandlerLogger implements CallBackFunction {
    final PolyvCloudClassPPTProcessor processor; //外部类对象

    CallHandlerLogger(PolyvCloudClassPPTProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onCallBack(String data) {
        PolyvCommonLog.d("PolyvCloudClassPPTProce", "call handler data ：" + data);
    }
}
