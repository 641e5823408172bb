/*
 * Submission reply: quiz_id plus the graded questions as QuestionAnswer entries.
 */
package org.beltavio.wanmenuni.models;

public class QuizSubmissionResponse {
    public int quiz_id;
    public QuestionAnswer[] questions;
}
