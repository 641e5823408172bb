/*
 * A major with its genre as an id string, a float price, promotion text and picture, and remaining
 * days. MajorEntity wraps one Major under a major key, for replies that nest it.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 专业
 */
public class Major {
    @Expose
    private String genre;
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private float price;
    @Expose
    private String promotion;
    @Expose
    private String promotionPicture;
    /**
     * 0 when absent, so that case cannot be told apart from zero days left.
     */
    @Expose
    private int remainingDays;

    public String getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getPromotionPicture() {
        return promotionPicture;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public static class MajorEntity {
        @Expose
        private Major major;

        public Major getMajor() {
            return major;
        }
    }
}
