/*
 * Single callback that delivers a list of Sort items to a view.
 */
package org.beltavio.wanmenuni.view;

import java.util.List;

import org.beltavio.wanmenuni.bean.Sort;

public interface ISortView {
    void dataIn(List<Sort> data);
}
