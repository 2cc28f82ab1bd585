/*
 * Handles the page's abandon-lottery bridge call by logging the data it sends and then notifying
 * two listeners in turn.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;

/**
 * 抽奖
 * 放弃中奖信息用到
 */
class AbandonLotteryHandler implements com.github.lzyzsd.jsbridge.BridgeHandler {
    final PolyvAnswerWebView webView;

    AbandonLotteryHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction function) {
        LogUtils.dTag("PolyvQuestionWebView", "放弃了中奖！\n" + data);
        // The give-up notice goes to answerListener before lotteryListener hears the lottery
        // ended; both listeners must already be set.
        this.webView.answerListener.abandonLottery();
        this.webView.lotteryListener.onLotteryEnd();
    }
}
