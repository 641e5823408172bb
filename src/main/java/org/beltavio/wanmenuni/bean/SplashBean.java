/*
 * Holds the splash screen's image, link and display time in milliseconds, for example 3000 for
 * three seconds.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 启动页
 */
public class SplashBean {
    @Expose
    private String image;
    @Expose
    private String link;
    @Expose
    private int milliseconds;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public int getMilliseconds() {
        return milliseconds;
    }
}
