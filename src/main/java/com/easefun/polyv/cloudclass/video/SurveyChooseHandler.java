/*
 * Receives a questionnaire answer from the web page over the JS bridge and parses its JSON into a
 * PolyvQuestionnaireSocketVO made of an id and per-question answers. It always hands that object
 * to the web view's questionnaireListener, even when parsing fails, so that listener must be set.
 * The bridge's callback is never invoked.
 */
package com.easefun.polyv.cloudclass.video;

import com.blankj.utilcode.util.LogUtils;
import com.easefun.polyv.cloudclass.model.answer.PolyvQuestionnaireSocketVO;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SurveyChooseHandler implements BridgeHandler {
    final PolyvAnswerWebView webView;

    SurveyChooseHandler(PolyvAnswerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        LogUtils.iTag("PolyvQuestionWebView", "QUESTIONNAIRE_CHOOSE\n" + data);
        JSONObject jsonObject;
        List<PolyvQuestionnaireSocketVO.AnswerBean> answerList = new ArrayList<>();
        String id;
        try {
            jsonObject = new JSONObject(data);
            JSONArray answers = jsonObject.getJSONArray("answers");
            // A missing questionId or answer field becomes an empty string through optString. A
            // non-object entry throws and jumps to the catch, which keeps the answers added so
            // far.
            for (int i = 0; i < answers.length(); i++) {
                JSONObject jsonChoose = answers.getJSONObject(i);
                String questionId = jsonChoose.optString("questionId");
                String answer = jsonChoose.optString("answer");
                PolyvQuestionnaireSocketVO.AnswerBean answerBean = new PolyvQuestionnaireSocketVO.AnswerBean(questionId, answer);
                answerList.add(answerBean);
            }
            id = jsonObject.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            // The id is read only after the loop, so any parse failure drops it. For example,
            // malformed data gives id "" with an empty answer list.
            id = "";
        }
        PolyvQuestionnaireSocketVO questionnaireVO = new PolyvQuestionnaireSocketVO(id, answerList);
        webView.questionnaireListener.onQuestionnaireChoose(questionnaireVO);
    }
}
