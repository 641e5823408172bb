/*
 * One entry in a multi-type list. itemType selects one of the five layout codes, spanSize tells a
 * grid how many of its columns the entry takes, and foreverVip carries the entry's data. All five
 * span constants are 3, so each entry built with them fills a whole row.
 */
package org.beltavio.wanmenuni.activity.buy;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.beltavio.wanmenuni.bean.ForeverVip;

public class CoursePackageMultipleItem implements MultiItemEntity {
    public static final int ABOUT_BELTAVIO_LAYOUT_SPAN = 3;
    public static final int GIFTS_LAYOUT_SPAN = 3;
    public static final int ENJOY_VIP_LAYOUT_SPAN = 3; //享受VIP权益layout
    public static final int THE_END_LAYOUT_SPAN = 3;
    public static final int HEADER_VIP_LAYOUT_SPAN = 3;
    /**
     * Layout codes 1 to 5 that getItemType returns to tell the list which layout to inflate.
     */
    public static final int ENJOY_VIP_LAYOUT = 1; //享受VIP权益layout
    public static final int GIFTS_LAYOUT = 2; //礼物layout
    public static final int ABOUT_BELTAVIO_LAYOUT = 3;
    public static final int THE_END_LAYOUT = 4;
    public static final int HEADER_VIP_LAYOUT = 5;
    private int itemType;
    private int spanSize; // 该layout应该占用的layout_column个数,一共有3个layout_column
    private ForeverVip foreverVip;

    /**
     * Stores the three values as given; nothing checks that itemType is one of the codes or that
     * spanSize fits the grid.
     */
    public CoursePackageMultipleItem(int itemType, int spanSize, ForeverVip foreverVip) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.foreverVip = foreverVip;
    }


    public ForeverVip getForeverVip() {
        return foreverVip;
    }

    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
