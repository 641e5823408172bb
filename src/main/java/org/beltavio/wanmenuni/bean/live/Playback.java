/*
 * Holds a live channel's replay contents: topics, each with parts that add a play address to Part.
 * Both channelId and topics can be set locally, but only topics can be read back.
 */
package org.beltavio.wanmenuni.bean.live;

import com.google.gson.annotations.Expose;

import java.util.List;

import org.beltavio.wanmenuni.bean.Part;

/**
 * 直播回放的目录
 */
public class Playback {
    @Expose
    private String channelId;
    @Expose
    private List<TopicsEntity> topics;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<TopicsEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsEntity> topics) {
        this.topics = topics;
    }

    /**
     * Channel reuses this type for its own topics list, so a change here changes both JSON shapes.
     */
    public static class TopicsEntity {
        @Expose
        private String id;
        @Expose
        private String name;
        @Expose
        private List<PartsEntity> parts;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<PartsEntity> getParts() {
            return parts;
        }

        /** 回放的一讲: 一个 Part 加上播放地址 */
        public static class PartsEntity extends Part {
            /**
             * Where this part's replay is played from; null when absent.
             */
            @Expose
            private String playUrl;

            public String getPlayUrl() {
                return playUrl;
            }
        }
    }
}
