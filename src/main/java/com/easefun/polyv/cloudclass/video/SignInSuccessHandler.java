/*
 * Turns the page's sign-in success call into a socket sign-in message by copying the check-in id
 * and room id from the web view's stored signInVO and passing the message to
 * answerListener.sendSignIn.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.easefun.polyv.cloudclass.model.sign_in.PolyvSignIn2SocketVO;

/**
 * 签到
 * 接收签到成功用到
 */
class SignInSuccessHandler implements com.github.lzyzsd.jsbridge.BridgeHandler {
    final PolyvAnswerWebView webView;

    SignInSuccessHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction function) {
        LogUtils.dTag("PolyvQuestionWebView", "签到成功\n" + data);
        PolyvSignIn2SocketVO signIn2SocketVO = new PolyvSignIn2SocketVO();
        // With no stored signInVO, nothing is sent and only an error log is written; the data the
        // page sends is used for logging only.
        if (this.webView.signInVO == null) {
            LogUtils.eTag("PolyvQuestionWebView", "signInVO=null");
        } else {
            signIn2SocketVO.setCheckinId(this.webView.signInVO.getData().getCheckinId());
            signIn2SocketVO.setRoomId(this.webView.signInVO.getRoomId());
            this.webView.answerListener.sendSignIn(signIn2SocketVO);
        }
    }
}
