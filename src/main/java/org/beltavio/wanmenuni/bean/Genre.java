/*
 * A course category with its logo, name, promotion text and a list of price plans. Each PricesBean
 * is one plan with months and years fields, an original and a current price, an int type, and a
 * selected flag. Unlike the other fields, that flag can be changed in the app.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 课程分类
 */
public class Genre {
    @Expose
    private String id;
    @Expose
    private String logoUrl;
    @Expose
    private String name;
    /**
     * Null, not empty, when the JSON carries no prices.
     */
    @Expose
    private List<PricesBean> prices;
    @Expose
    private String promotion;

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public String getPromotion() {
        return promotion;
    }

    public static class PricesBean {
        @Expose
        private String description;
        @Expose
        private int months;
        @Expose
        private int originalPrice;
        @Expose
        private int price;
        /**
         * Starts from the JSON value, or false, and then changes only through setSelected.
         */
        @Expose
        private boolean selected;
        /**
         * An int code whose values are not defined in this class.
         */
        @Expose
        private int type;
        @Expose
        private int years;

        public String getDescription() {
            return description;
        }

        public int getMonths() {
            return months;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public int getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getType() {
            return type;
        }

        public int getYears() {
            return years;
        }
    }
}
