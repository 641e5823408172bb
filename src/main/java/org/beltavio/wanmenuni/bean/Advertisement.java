/*
 * An image together with the url it leads to, both read only and filled from JSON.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 广告
 */
public class Advertisement {
    @Expose
    private String image;
    @Expose
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
