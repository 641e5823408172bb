/*
 * One lecture video of a course: id, name, order, its topic position, stream addresses in Hls and
 * the current user's permissions in Actions. Unlike Course, most fields have setters, so a Part
 * can also be built or changed in the app. Actions and hasTopic can only be read.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 课程的一讲 (视频)
 */
public class Part {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private int order;
    /**
     * topicNo (an int) and topicNum (a string) are separate fields, and nothing here keeps them in
     * step.
     */
    @Expose
    private int topicNo;
    @Expose
    private String topicNum;
    @Expose
    private boolean hasTopic;
    /**
     * Null when the JSON has no hls object. Course.PresentationVideo uses the same Hls type.
     */
    @Expose
    private Hls hls;
    /**
     * Has no setter and is null when the JSON has no actions object, so isWatch cannot be called
     * on it directly.
     */
    @Expose
    private Actions actions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(int topicNo) {
        this.topicNo = topicNo;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public boolean isHasTopic() {
        return hasTopic;
    }

    public Hls getHls() {
        return hls;
    }

    public void setHls(Hls hls) {
        this.hls = hls;
    }

    public Actions getActions() {
        return actions;
    }

    /** 视频地址 */
    public static class Hls {
        /**
         * Two separate stream addresses; either one may be null when absent.
         */
        @Expose
        private String mobileLow;
        @Expose
        private String mobileMid;

        public String getMobileLow() {
            return mobileLow;
        }

        public String getMobileMid() {
            return mobileMid;
        }
    }

    /** 当前用户对这一讲能做的事 */
    public static class Actions {
        /**
         * Inside an actions object, a missing watch or download field reads as false.
         */
        @Expose
        private boolean watch;
        @Expose
        private boolean download;

        public boolean isWatch() {
            return watch;
        }

        public boolean isDownload() {
            return download;
        }
    }
}
