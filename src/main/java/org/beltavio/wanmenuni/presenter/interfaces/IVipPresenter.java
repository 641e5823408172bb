/*
 * Declares the VIP fetch and the mapping from one ForeverVip into CoursePackageMultipleItem list
 * entries.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenuni.activity.buy.CoursePackageMultipleItem;
import org.beltavio.wanmenuni.bean.ForeverVip;

public interface IVipPresenter {
    void getForeverVip();
    List<CoursePackageMultipleItem> parseCoursePackageMultipleItem(ForeverVip foreverVip);
}
