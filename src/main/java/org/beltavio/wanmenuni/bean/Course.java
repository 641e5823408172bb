/*
 * Holds one course as the server describes it: texts, images, teacher, price and an optional
 * Discount, flags for the current user, counts, and its lecture tree in topics. Every field is
 * read only and filled from JSON. The nested classes map sub-objects, and PresentationVideo reuses
 * Part.Hls for its stream addresses. Missing numbers come back as 0, and missing objects, dates
 * and lists come back as null.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Date;

/**
 * 课程 (录播课或直播课, 见 type)
 */
public class Course {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String type;
    @Expose
    private String status;
    @Expose
    private String major;
    @Expose
    private String description;
    @Expose
    private String shortDescription;
    @Expose
    private String smallImageUrl;
    @Expose
    private String bigImageUrl;
    @Expose
    private String specialTrainingImage;
    @Expose
    private String teacherName;
    @Expose
    private String teacherAvatar;
    @Expose
    private String teacherDescription;
    /**
     * A plain int with no unit fixed here. The promotional price is kept separately in discount,
     * which is null when the server does not send one.
     */
    @Expose
    private int price;
    @Expose
    private Discount discount;
    @Expose
    private boolean paid;
    @Expose
    private boolean fav;
    /**
     * fav and faved are separate fields with separate getters, and nothing here ties them to each
     * other.
     */
    @Expose
    private boolean faved;
    @Expose
    private boolean pass;
    /**
     * Sent separately from topics, so a true hasTopic does not by itself mean that topics is
     * non-null.
     */
    @Expose
    private boolean hasTopic;
    @Expose
    private int numOfClasses;
    @Expose
    private int videoCount;
    /**
     * 0 when absent, so that case looks the same as zero days left.
     */
    @Expose
    private int remainingDays;
    @Expose
    private Date openingAt;
    /**
     * Null when the course has no video object in the reply. When present, its hls may still be
     * null.
     */
    @Expose
    private PresentationVideo presentationVideo;
    /**
     * Null rather than empty when the JSON has no such array.
     */
    @Expose
    private List<IntroductionImages> introductionImages;
    @Expose
    private List<Topic> topics;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getMajor() {
        return major;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getSpecialTrainingImage() {
        return specialTrainingImage;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getTeacherDescription() {
        return teacherDescription;
    }

    public int getPrice() {
        return price;
    }

    public Discount getDiscount() {
        return discount;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isFav() {
        return fav;
    }

    public boolean isFaved() {
        return faved;
    }

    public boolean isPass() {
        return pass;
    }

    public boolean isHasTopic() {
        return hasTopic;
    }

    public int getNumOfClasses() {
        return numOfClasses;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public Date getOpeningAt() {
        return openingAt;
    }

    public PresentationVideo getPresentationVideo() {
        return presentationVideo;
    }

    public List<IntroductionImages> getIntroductionImages() {
        return introductionImages;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    /** 活动价 */
    public static class Discount {
        @Expose
        private int price;
        @Expose
        private String promotionText;
        /**
         * Kept as the server's string; nothing here parses it as a time.
         */
        @Expose
        private String countdown;

        public int getPrice() {
            return price;
        }

        public String getPromotionText() {
            return promotionText;
        }

        public String getCountdown() {
            return countdown;
        }
    }

    /** 宣传片 */
    public static class PresentationVideo {
        @Expose
        private Part.Hls hls;

        public Part.Hls getHls() {
            return hls;
        }
    }

    /** 介绍图 */
    public static class IntroductionImages {
        @Expose
        private String bigImage;

        public String getBigImage() {
            return bigImage;
        }
    }
}
