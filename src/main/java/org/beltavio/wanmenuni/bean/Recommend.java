/*
 * Wraps the single course shown by one home-page recommendation entry.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 首页推荐
 */
public class Recommend {
    @Expose
    private Course course;

    public Course getCourse() {
        return course;
    }
}
