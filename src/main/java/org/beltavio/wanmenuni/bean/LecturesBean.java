/*
 * A mutable record built field by field through its setters. It carries no @Expose marks, and its
 * getters and setters read and write the same plain fields, so it can be turned into JSON and
 * rebuilt from it. Every value, times and duration included, is a string, and nothing here checks
 * or parses them.
 */
package org.beltavio.wanmenuni.bean;

import java.util.List;

/**
 * 一条观看埋点; 发送失败时以 JSON 存入 MaiDianJsonBean.
 */
public class LecturesBean {
    private String type;
    private String eventKey;
    private String eventName;
    private String course;
    private String lecture;
    private String startWatchAt;
    /**
     * startWatchAt and startAt are two separate strings. Nothing here fixes their format or how
     * they relate.
     */
    private String startAt;
    private String duration;
    /**
     * false unless setOffline is called.
     */
    private boolean offline;
    /**
     * Null until setSections is called. Each inner list is a row of strings whose layout is not
     * fixed in this class.
     */
    private List<List<String>> sections;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getLecture() {
        return lecture;
    }

    public void setLecture(String lecture) {
        this.lecture = lecture;
    }

    public String getStartWatchAt() {
        return startWatchAt;
    }

    public void setStartWatchAt(String startWatchAt) {
        this.startWatchAt = startWatchAt;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public List<List<String>> getSections() {
        return sections;
    }

    public void setSections(List<List<String>> sections) {
        this.sections = sections;
    }
}
