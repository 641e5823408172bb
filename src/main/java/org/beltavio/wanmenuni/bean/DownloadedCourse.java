/*
 * Realm record, also Serializable, for one downloaded course: logo link, course id and name, and a
 * count of children. Its primary key is a separate id field rather than courseId, so more than one
 * record can share a courseId.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class DownloadedCourse extends RealmObject implements Serializable {
    @Expose
    private String logoUrl;
    @Expose
    private String courseId;
    @Expose
    private String courseName;
    /**
     * A stored number only; nothing here links it to the child records or checks it against them.
     */
    @Expose
    private int childrenCount;
    /**
     * Realm primary key, separate from courseId.
     */
    @Expose
    @PrimaryKey
    private String id;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
