/*
 * Question result: id, body, is_correct and its array of OptionAnswer entries.
 */
package org.beltavio.wanmenuni.models;

public class QuestionAnswer {
    public int id;
    public String body;
    public boolean is_correct;
    public OptionAnswer[] options;
}
