/*
 * Java-to-page calls differ in what they do to the view. showQuestion and startLottery show it and
 * lock orientation. startSignIn and publishQuestionnaire only show it. The update, end and stop
 * calls leave visibility alone. Page-to-Java handlers are bound once, in the constructor, and each
 * is given this view. Besides listeners, the view keeps little state: the last saved option, the
 * current sign-in and the user info.
 */
package com.easefun.polyv.cloudclass.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.easefun.polyv.businesssdk.web.PolyvWebview;
import com.easefun.polyv.cloudclass.model.answer.PolyvQuestionnaireSocketVO;
import com.easefun.polyv.cloudclass.model.sign_in.PolyvSignIn2SocketVO;
import com.easefun.polyv.cloudclass.model.sign_in.PolyvSignInVO;
import com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil;
import com.easefun.polyv.foundationsdk.utils.PolyvScreenUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 答题、抽奖、签到、问卷的网页。页面的消息交给各 handler，Java 调用页面时用各自的回调接收回复。
 * 答题卡或抽奖显示时锁定所在 activity 的屏幕方向，页面关闭时解锁。
 */
public class PolyvAnswerWebView extends PolyvWebview {
    /**
     * These are null until their setters are called, and nothing in this class checks them.
     */
    AnswerListener answerListener;
    LotteryListener lotteryListener;
    QuestionnaireListener questionnaireListener;
    SelectOptionListener selectOptionListener;
    /**
     * userId, channelId and sessionId are set together by setUserInfo and are null before that.
     */
    String userId;
    String channelId;
    String sessionId;
    PolyvSignInVO signInVO; //当前签到，签到成功时读取
    /**
     * It is written only by saveSelectedOption and stays null until the page first saves an
     * option.
     */
    private String selectedOption;

    public PolyvAnswerWebView(Context context) {
        super(context);
        // These strings are the page's message names and must match them exactly.
        registerHandler("knowAnswer", new KnowAnswerHandler(this));
        registerHandler("saveOption", new SaveOptionHandler(this));
        registerHandler("chooseQuestionnaire", new SurveyChooseHandler(this));
        registerHandler("signInSuccess", new SignInSuccessHandler(this));
        registerHandler("submitWinnerInfo", new SubmitWinnerInfoHandler(this));
        registerHandler("abandonLottery", new AbandonLotteryHandler(this));
        registerHandler("closeWebView", new WebViewCloseHandler(this));
    }

    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setLotteryListener(LotteryListener lotteryListener) {
        this.lotteryListener = lotteryListener;
    }

    public void setQuestionnaireListener(QuestionnaireListener questionnaireListener) {
        this.questionnaireListener = questionnaireListener;
    }

    public void setSelectOptionListener(SelectOptionListener selectOptionListener) {
        this.selectOptionListener = selectOptionListener;
    }

    /** 提交中奖信息时一并提交的用户、频道和场次 */
    public void setUserInfo(String userId, String channelId, String sessionId) {
        this.userId = userId;
        this.channelId = channelId;
        this.sessionId = sessionId;
    }

    /** 页面最近保存的用户选项 */
    public String getSelectedOption() {
        return selectedOption;
    }

    // 以下调用页面
    public void showQuestion(String data) {
        // The view is shown and locked before the page is asked to render the question.
        showLocked();
        callHandler("showQuestion", data, new WebReturnDataHandler(this));
    }

    public void updateNewQuestion(String data) {
        // This changes only page content; visibility and orientation stay as they are.
        callHandler("updateNewQuestion", data, new UpdateNewQuestionLogger(this));
    }

    public void startLottery(String data) {
        showLocked();
        callHandler("startLottery", data, new StartLotteryHandler(this));
    }

    /** 页面回复后执行 runnable */
    public void endLottery(String data, Runnable runnable) {
        // The call itself neither hides the view nor unlocks orientation.
        callHandler("endLottery", data, new EndLotteryHandler(this, runnable));
    }

    /** 页面回复后执行 runnable */
    public void getUnclaimedWinner(String data, Runnable runnable) {
        callHandler("unclaimedWinner", data, new UnclaimedWinnerHandler(this, runnable));
    }

    public void closeLotteryWebview() {
        // The page function takes no data, so an empty string is sent.
        callHandler("closeLotteryWebview", "", new CloseLotteryHandler(this));
    }

    /** data: 签到消息，保留下来供签到成功时使用 */
    public void startSignIn(String data) {
        // Each startSignIn replaces the previous sign-in with whatever this parse returns, before
        // the page is called.
        signInVO = PolyvGsonUtil.fromJson(PolyvSignInVO.class, data);
        // Sign-in shows the page but, unlike questions and lotteries, does not lock orientation.
        setVisibility(View.VISIBLE);
        callHandler("startSignIn", data, new StartSignInHandler(this));
    }

    public void stopSignIn(String data) {
        // This neither hides the view nor clears signInVO.
        callHandler("stopSignIn", data, new StopSignInHandler(this));
    }

    public void publishQuestionnaire(String data) {
        setVisibility(View.VISIBLE);
        callHandler("publishQuestionnaire", data, new SurveyPublishCallback(this));
    }

    public void stopQuestionnaire(String data) {
        // Visibility is left as it is.
        callHandler("stopQuestionnaire", data, new SurveyStopCallback(this));
    }

    private void showLocked() {
        setVisibility(View.VISIBLE);
        // Orientation can only be locked through an Activity. A view built with another Context,
        // such as a wrapper, is still shown but stays unlocked.
        if (getContext() instanceof Activity) {
            PolyvScreenUtils.lockOrientation((Activity) getContext());
        }
    }

    void hideWebView() {
        // GONE frees the view's layout space. This method does not touch orientation.
        setVisibility(View.GONE);
    }

    /** 回复页面：已收到 */
    void callbackFunction(CallBackFunction function) {
        // The page receives the literal string "success" as the reply to its message.
        function.onCallBack("success");
    }

    void saveSelectedOption(String data) {
        // This overwrites the previous option and calls no listener.
        selectedOption = data;
    }

    public interface AnswerListener {
        void abandonLottery();

        void sendSignIn(PolyvSignIn2SocketVO vo);

        void submitWinnerInfo(String userId, String channelId, String sessionId, String phone, String name, String address);
    }

    public interface LotteryListener {
        void onLotteryEnd();
    }

    public interface QuestionnaireListener {
        void onQuestionnaireChoose(PolyvQuestionnaireSocketVO vo);
    }

    public interface SelectOptionListener {
        /** 选项已保存，见 getSelectedOption() */
        void onOptionSelected();
    }
}
