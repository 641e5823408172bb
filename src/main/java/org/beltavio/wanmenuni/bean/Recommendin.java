/*
 * Carries one related-course entry read by Gson: an id, a name, a small image address and a type,
 * all kept as strings and exposed through getters only.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 相关推荐课程
 */
public class Recommendin {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String smallImageUrl;
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getType() {
        return type;
    }
}
