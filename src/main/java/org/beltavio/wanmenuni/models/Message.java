/*
 * Chat message; the constructor sets only body and is_sender, leaving title and send_at null.
 */
package org.beltavio.wanmenuni.models;

public class Message {
    public String body;
    public String title;
    public String send_at;
    public boolean is_sender;

    public Message(String b, boolean isSender) {
        body = b;
        is_sender = isSender;
    }
}
