/*
 * Handles the page's winner-info submission. It reads name, telephone and address from the JSON
 * data and ends the lottery. It then forwards those fields, together with the web view's user,
 * channel and session ids, to answerListener.submitWinnerInfo.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖
 * 提交中奖信息用到
 */
class SubmitWinnerInfoHandler implements com.github.lzyzsd.jsbridge.BridgeHandler {
    final PolyvAnswerWebView webView;

    SubmitWinnerInfoHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction function) {
        LogUtils.dTag("PolyvQuestionWebView", "提交中奖信息\n" + data);
        String name = "";
        String phone = "";
        String address = "";

        // Fields start as empty strings; if the JSON is malformed or a key is missing, the error
        // is printed and any fields read before it are kept, so a missing address still sends the
        // name and phone.
        try {
            JSONObject winnerInfo = new JSONObject(data);
            name = winnerInfo.getString("name");
            phone = winnerInfo.getString("telephone");
            address = winnerInfo.getString("address");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.webView.lotteryListener.onLotteryEnd();
        String userId = this.webView.userId;
        String channelId = this.webView.channelId;
        String sessionId = this.webView.sessionId;
        // The argument order puts phone before name, unlike the order in which the fields are
        // read.
        this.webView.answerListener.submitWinnerInfo(userId, channelId, sessionId, phone, name, address);
    }
}
