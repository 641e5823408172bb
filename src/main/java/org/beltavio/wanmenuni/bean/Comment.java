/*
 * A course comment: its text, its creation time and its author. Gson parses createdAt into a Date.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * 课程评论
 */
public class Comment {
    @Expose
    private String content;
    @Expose
    private Date createdAt;
    @Expose
    private User user;

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }
}
