/*
 * Reply with pulled messages and an unread count; the constructor copies the messages but leaves
 * unread_count at 0.
 */
package org.beltavio.wanmenuni.models;

import java.util.ArrayList;
import java.util.List;

public class PullMessageResponse {
    public ArrayList<Message> messages;
    public int unread_count;

    public PullMessageResponse(List<Message> ms) {
        messages = new ArrayList<Message>(ms);
    }
}
