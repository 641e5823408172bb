/*
 * Describes one course category with an id, a name, a logo and its majors. Id and name can also be
 * set locally, while logo and majors only come from the JSON.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 课程类别
 */
public class Sort {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String logo;
    @Expose
    private List<Major.MajorEntity> majors;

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

    public String getLogo() {
        return logo;
    }

    public List<Major.MajorEntity> getMajors() {
        return majors;
    }
}
