/*
 * A bought course package: id, logo, name, and remainingDays, which is 0 when the server leaves it
 * out.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 已购课程包
 */
public class PackageDetail {
    @Expose
    private String id;
    @Expose
    private String logo;
    @Expose
    private String name;
    @Expose
    private int remainingDays;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getRemainingDays() {
        return remainingDays;
    }
}
