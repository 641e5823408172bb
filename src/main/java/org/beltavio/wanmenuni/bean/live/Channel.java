/*
 * Holds a live course's details as read by Gson: state strings, price and discount, the teacher,
 * the timetable, the replay topics and the viewer's history. Because some fields reuse types from
 * Course and Playback, those JSON parts must match the shapes used there. Every field is only read
 * through getters, and LiveChannel extends this class for list entries.
 */
package org.beltavio.wanmenuni.bean.live;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Date;

import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;

/**
 * 直播课详情; 价格, 宣传片和介绍图与 Course 同形, 用 Course 的嵌套类.
 */
public class Channel {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String status;
    @Expose
    private String playbackStatus;
    @Expose
    private String major;
    @Expose
    private String description;
    @Expose
    private String coverUrl;
    @Expose
    private String chatGroupId;
    @Expose
    private String rtmpPlayUrl;
    @Expose
    private String introductionVideo;
    @Expose
    private String expirationText;
    /**
     * A whole number; a fractional JSON price cannot be parsed into this int field.
     */
    @Expose
    private int price;
    @Expose
    private Course.Discount discount;
    /**
     * When a key is missing, each of these flags stays false, Java's default, since Gson leaves
     * absent fields untouched.
     */
    @Expose
    private boolean paid;
    @Expose
    private boolean faved;
    @Expose
    private boolean liked;
    @Expose
    private boolean pass;
    @Expose
    private boolean hasTopic;
    @Expose
    private boolean onLive;
    /**
     * Stays 0 when the key is absent, which reads the same as no days left.
     */
    @Expose
    private int remainingDays;
    /**
     * Parsed by Gson with its configured date format, so the JSON must use that format; null when
     * absent.
     */
    @Expose
    private Date openingAt;
    @Expose
    private Teacher teacher;
    @Expose
    private Course.PresentationVideo presentationVideo;
    @Expose
    private List<Course.IntroductionImages> introductionImages;
    @Expose
    private List<ScheduleEntity> schedule;
    /**
     * Shares Playback.TopicsEntity, so each part here may also carry a playUrl.
     */
    @Expose
    private List<Playback.TopicsEntity> topics;
    /**
     * The viewer's history with this channel, null when the JSON leaves it out.
     */
    @Expose
    private OnlineViewHistory history;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getPlaybackStatus() {
        return playbackStatus;
    }

    public String getMajor() {
        return major;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getRtmpPlayUrl() {
        return rtmpPlayUrl;
    }

    public String getIntroductionVideo() {
        return introductionVideo;
    }

    public String getExpirationText() {
        return expirationText;
    }

    public int getPrice() {
        return price;
    }

    public Course.Discount getDiscount() {
        return discount;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isFaved() {
        return faved;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isPass() {
        return pass;
    }

    public boolean isHasTopic() {
        return hasTopic;
    }

    public boolean isOnLive() {
        return onLive;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public Date getOpeningAt() {
        return openingAt;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public Course.PresentationVideo getPresentationVideo() {
        return presentationVideo;
    }

    public List<Course.IntroductionImages> getIntroductionImages() {
        return introductionImages;
    }

    public List<ScheduleEntity> getSchedule() {
        return schedule;
    }

    public List<Playback.TopicsEntity> getTopics() {
        return topics;
    }

    public OnlineViewHistory getHistory() {
        return history;
    }

    /**
     * The teacher shown with the channel: name, avatar address and description.
     */
    public static class Teacher {
        @Expose
        private String name;
        @Expose
        private String avatar;
        @Expose
        private String description;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }
    }

    /** 课表的一次课 */
    public static class ScheduleEntity {
        @Expose
        private String name;
        /**
         * The day is a Date while the start and end times stay strings, so combining them is left
         * to the caller.
         */
        @Expose
        private Date startDate;
        @Expose
        private String startTime;
        @Expose
        private String endTime;

        public String getName() {
            return name;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
