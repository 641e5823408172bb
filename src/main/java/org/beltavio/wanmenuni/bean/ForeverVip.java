/*
 * Plain Gson bean for a VIP offer, not stored by Realm: a price, an update time, promotion and
 * introduction texts for mobile and web, an image and an id. It only holds and returns values,
 * with no parsing or checks.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

public class ForeverVip {

    /**
     * Held as a float with no rounding or currency handling.
     */
    @Expose
    private float vipPrice;
    /**
     * Kept as the raw string; it is never parsed into a date here.
     */
    @Expose
    private String updatedAt;
    /**
     * This field and vipWebPromotion carry the same promotion text for the two targets; the
     * introduction fields below follow the same mobile and web split.
     */
    @Expose
    private String vipMobilePromotion;
    @Expose
    private String vipWebPromotion;
    @Expose
    private String vipMobileIntroduction;
    @Expose
    private String vipWebIntroduction;
    @Expose
    private String vipImage;
    @Expose
    private String id;

    public float getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(float vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getVipMobilePromotion() {
        return vipMobilePromotion;
    }

    public void setVipMobilePromotion(String vipMobilePromotion) {
        this.vipMobilePromotion = vipMobilePromotion;
    }

    public String getVipWebPromotion() {
        return vipWebPromotion;
    }

    public void setVipWebPromotion(String vipWebPromotion) {
        this.vipWebPromotion = vipWebPromotion;
    }

    public String getVipMobileIntroduction() {
        return vipMobileIntroduction;
    }

    public void setVipMobileIntroduction(String vipMobileIntroduction) {
        this.vipMobileIntroduction = vipMobileIntroduction;
    }

    public String getVipWebIntroduction() {
        return vipWebIntroduction;
    }

    public void setVipWebIntroduction(String vipWebIntroduction) {
        this.vipWebIntroduction = vipWebIntroduction;
    }

    public String getVipImage() {
        return vipImage;
    }

    public void setVipImage(String vipImage) {
        this.vipImage = vipImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
