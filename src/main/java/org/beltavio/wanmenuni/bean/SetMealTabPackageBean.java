/*
 * Holds the details of one package: a description, its price options and the courses it contains,
 * with each course wrapped in CoursesBean.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 套餐详情
 */
public class SetMealTabPackageBean {
    @Expose
    private String description;
    @Expose
    private List<PricesBean> prices;
    @Expose
    private List<CoursesBean> courses;

    public String getDescription() {
        return description;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * One price option. Days, prices and texts come from the JSON, while selected can also be
     * changed locally through its setter.
     */
    public static class PricesBean {
        @Expose
        private int days;
        @Expose
        private String description;
        @Expose
        private String expirationText;
        /**
         * Prices are floats, so a value such as 0.1 is held inexactly; format them before display
         * rather than printing the raw float.
         */
        @Expose
        private float originalPrice;
        @Expose
        private float price;
        /**
         * Gson leaves it false when the key is absent.
         */
        @Expose
        private boolean selected;

        public int getDays() {
            return days;
        }

        public String getDescription() {
            return description;
        }

        public String getExpirationText() {
            return expirationText;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public float getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class CoursesBean {
        @Expose
        private Course course;

        public Course getCourse() {
            return course;
        }
    }
}
