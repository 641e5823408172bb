/*
 * One answer: the chosen option_id for the question with question_id.
 */
package org.beltavio.wanmenuni.models;

public class SingleQuestionSubmission {
    public int question_id;
    public int option_id;

    public SingleQuestionSubmission(int questionId, int optionId) {
        question_id = questionId;
        option_id = optionId;
    }
}
