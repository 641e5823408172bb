/*
 * Title and body pair sent as the message inside SendMessageRequest.
 */
package org.beltavio.wanmenuni.models;

public class MessageSimple {
    public String title;
    public String body;

    public MessageSimple(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
