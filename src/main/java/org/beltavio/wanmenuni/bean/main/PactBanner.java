/*
 * Holds one home banner's image address, link and status string, all read by Gson and exposed
 * read-only.
 */
package org.beltavio.wanmenuni.bean.main;

import com.google.gson.annotations.Expose;

/**
 * 首页横幅
 */
public class PactBanner {
    @Expose
    private String imgUrl;
    @Expose
    private String link;
    @Expose
    private String status;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }
}
