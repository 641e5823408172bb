/*
 * One answer option with its id, body text and is_correct flag.
 */
package org.beltavio.wanmenuni.models;

public class OptionAnswer {
    public int id;
    public String body;
    public boolean is_correct;
}
