/*
 * An article entry: title, summary, cover image, url, view count and a link flag, all read only.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 图文
 */
public class ImageTextBean {
    /**
     * Gson matches this field by its name _id. Renaming the field would break the match; get_id
     * only mirrors it.
     */
    @Expose
    private String _id;
    @Expose
    private String image;
    @Expose
    private boolean link;
    @Expose
    private String summary;
    @Expose
    private String title;
    @Expose
    private String url;
    @Expose
    private int viewCount;

    public String get_id() {
        return _id;
    }

    public String getImage() {
        return image;
    }

    public boolean isLink() {
        return link;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getViewCount() {
        return viewCount;
    }
}
