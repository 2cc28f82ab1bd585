/*
 * Bridge reply function that writes the data the page sends back to the debug log under a fixed
 * tag, and otherwise ignores it and the processor it holds.
 */
package com.easefun.polyv.businesssdk.api.common.ppt;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class ReceiveCallHandlerLogger implements CallBackFunction {
    final PolyvPPTProcessor processor; //外部类对象

    ReceiveCallHandlerLogger(PolyvPPTProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onCallBack(String data) {
        PolyvCommonLog.d("PolyvPPTVodProcessor", "receive call handler data ：" + data);
    }
}
