/*
 * Response wrapper whose quiz field carries one Quiz.
 */
package org.beltavio.wanmenuni.models;

public class QuizResponse {
    public Quiz quiz;
}
