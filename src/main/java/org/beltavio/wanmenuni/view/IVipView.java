/*
 * Single callback that delivers the course package items a VIP view displays.
 */
package org.beltavio.wanmenuni.view;

import java.util.List;

import org.beltavio.wanmenuni.activity.buy.CoursePackageMultipleItem;

public interface IVipView {
    void showVipData(List<CoursePackageMultipleItem> data);
}
