/*
 * Quiz answers to submit: the quiz_id plus one question and option pair per entry, kept as the
 * given array.
 */
package org.beltavio.wanmenuni.models;

public class QuizSubmission {
    public int quiz_id;
    public SingleQuestionSubmission[] question_submissions_attributes;

    public QuizSubmission(int quizId, SingleQuestionSubmission[] sQSubmissions) {
        quiz_id = quizId;
        question_submissions_attributes = sQSubmissions;
    }
}
