/*
 * Callbacks for a majors view: major data with a first-load flag, toasts taken from string
 * resources, and refresh state.
 */
package org.beltavio.wanmenuni.view;

import java.util.List;

import org.beltavio.wanmenuni.bean.Major;

public interface IMajorView {

    void dataIn(List<Major> majors, boolean firstLoad);

    void showShortToast(int msgResId);

    void setRefreshing(boolean b);
}
