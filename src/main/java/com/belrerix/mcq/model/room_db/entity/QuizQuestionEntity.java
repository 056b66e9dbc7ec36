package com.belrerix.mcq.model.room_db.entity;

import java.util.List;

/**
 * One row of quizis_ques: a question placed in a test, the shown order of its options and the
 * options the user picked.
 */
public class QuizQuestionEntity {

    private long primaryId;
    private int questionId;
    /**
     * The test this row belongs to.
     */
    private long quizId;
    /**
     * Option indexes in the order they were shown, so the same order can be shown again.
     */
    private List<Integer> optionIndexes;
    /**
     * Options the user picked; null until set.
     */
    private List<Integer> answers;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public List<Integer> getOptionIndexes() {
        return optionIndexes;
    }

    public void setOptionIndexes(List<Integer> optionIndexes) {
        this.optionIndexes = optionIndexes;
    }

    public List<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }
}
