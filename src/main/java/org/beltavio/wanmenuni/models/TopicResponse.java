/*
 * Wraps a list of topics, copied by the constructor into a new ArrayList.
 */
package org.beltavio.wanmenuni.models;

import java.util.ArrayList;
import java.util.List;

public class TopicResponse {
    public ArrayList<Topic> topics;

    public TopicResponse(List<Topic> mTopics) {
        topics = new ArrayList<Topic>(mTopics);
    }
}
