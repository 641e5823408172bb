/*
 * A Realm-stored watch record for a downloaded video, keyed by id, with the user, course, part, an
 * int offset, a text progress and the time of the last update. Realm builds these objects through
 * the implicit no-argument constructor and reads and writes the fields through these accessors.
 * Several fields can be written but have no getter here.
 */
package org.beltavio.wanmenuni.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * 本地 (离线视频) 观看记录
 */
public class LocalViewHistory extends RealmObject {
    /**
     * Realm keeps one row per key value. copyToRealm throws on an existing key, while
     * copyToRealmOrUpdate replaces the old row.
     */
    @PrimaryKey
    private String id;
    /**
     * userId, courseId and topicNum have setters but no getters, so they can be stored and queried
     * by field name but not read back through this class.
     */
    private String userId;
    private String courseId;
    private String logoUrl;
    private String courseName;
    private String topicNum;
    private String partId;
    private String partName;
    /**
     * An int, while OnlineViewHistory keeps its offset as a float. A cast such as (int) 12.7f
     * drops the fraction and gives 12.
     */
    private int offset;
    private String timeProgress;
    /**
     * Null until setUpdateTime is called.
     */
    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
