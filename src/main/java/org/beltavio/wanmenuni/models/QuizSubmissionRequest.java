/*
 * Request body nesting a QuizSubmission under quiz_submission.
 */
package org.beltavio.wanmenuni.models;

public class QuizSubmissionRequest {
    public QuizSubmission quiz_submission;

    public QuizSubmissionRequest(QuizSubmission submission) {
        quiz_submission = submission;
    }
}
