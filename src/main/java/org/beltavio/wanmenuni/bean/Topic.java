/*
 * Holds one chapter of a course: an id, a name and the parts it contains, with id and name also
 * settable locally.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 课程的一章
 */
public class Topic {
    @Expose
    private String id;
    @Expose
    private String name;
    /**
     * Null when the JSON has no parts key.
     */
    @Expose
    private List<Part> parts;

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

    public List<Part> getParts() {
        return parts;
    }
}
