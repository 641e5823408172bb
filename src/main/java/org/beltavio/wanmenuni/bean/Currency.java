/*
 * One top-up tier. bonus and price come from JSON, and setSelected, the class's only setter, lets
 * the app mark the chosen tier.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 学习币充值档位
 */
public class Currency {
    @Expose
    private float bonus;
    @Expose
    private int price;
    /**
     * Not set by the app until setSelected is called, so it keeps whatever the JSON carried, or
     * false if absent.
     */
    @Expose
    private boolean selected;

    public float getBonus() {
        return bonus;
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
}
