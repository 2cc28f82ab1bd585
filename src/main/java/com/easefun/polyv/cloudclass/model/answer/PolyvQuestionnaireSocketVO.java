/*
 * Gson writes it as {"id":..,"answers":[{"questionId":..,"answer":..}]}. The fields are set only
 * through the constructors and have no getters.
 */
package com.easefun.polyv.cloudclass.model.answer;

import java.util.List;

/**
 * 用户提交的问卷答案，经 socket 发出（Gson 序列化）
 */
public class PolyvQuestionnaireSocketVO {
    private String id; //问卷id
    /**
     * The list is stored as given, so later changes to the caller's list are what gets serialized.
     */
    private List<AnswerBean> answers;

    public PolyvQuestionnaireSocketVO(String id, List<AnswerBean> answers) {
        this.id = id;
        this.answers = answers;
    }

    public static class AnswerBean {
        private String questionId;
        private String answer;

        public AnswerBean(String questionId, String answer) {
            this.questionId = questionId;
            this.answer = answer;
        }
    }
}
