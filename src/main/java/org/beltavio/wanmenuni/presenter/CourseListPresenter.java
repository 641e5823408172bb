/*
 * Keeps paging state for a course list: page starts at 1 with a limit of 6, and onRefresh sets
 * page back to 1.
 */
package org.beltavio.wanmenuni.presenter;

import org.beltavio.wanmenuni.presenter.interfaces.ICourseListPresenter;

public class CourseListPresenter extends BasePresenter implements ICourseListPresenter {

    int page = 1;
    int limit = 6;


    @Override
    public void request4Courses(String majorId, int free, String type, String order, String orderValue, int limit, boolean showRefresh) {

    }

    public void onRefresh() {
        page = 1;
    }

    public void onNext() {
    }

}
