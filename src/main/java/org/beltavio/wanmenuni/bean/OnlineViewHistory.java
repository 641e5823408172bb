/*
 * One online watch record, for a course or for a live channel. It has course, topic, part and
 * lecture fields, channel fields, a float offset, a progress text and the update time. Every field
 * has a setter, so the app can build a record itself as well as read one from JSON.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * 在线观看记录 (课程或直播回放)
 */
public class OnlineViewHistory {
    /**
     * A plain string. Which values select the course fields or the channel fields is not defined
     * here.
     */
    @Expose
    private String type;
    @Expose
    private String courseId;
    @Expose
    private String courseName;
    @Expose
    private String channelId;
    @Expose
    private String channelName;
    /**
     * topicId and topicName have setters but no getters, so they reach the JSON but are not read
     * back through this class.
     */
    @Expose
    private String topicId;
    @Expose
    private String topicName;
    @Expose
    private String partId;
    @Expose
    private String partName;
    @Expose
    private String lectureId;
    @Expose
    private String lectureName;
    @Expose
    private String teacherName;
    @Expose
    private String imageUrl;
    /**
     * A float here, while LocalViewHistory stores an int. The same position, for example 12.7,
     * becomes 12 when cast to int.
     */
    @Expose
    private float offset;
    /**
     * Kept separately from offset; nothing here derives one from the other.
     */
    @Expose
    private String timeProgress;
    @Expose
    private Date updatedAt;
    /**
     * Gson uses the field name isLocal. The getter getIsLocal and setter setIsLocal follow it, not
     * the usual is-prefix form.
     */
    @Expose
    private boolean isLocal;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
