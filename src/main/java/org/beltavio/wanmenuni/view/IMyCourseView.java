/*
 * Callbacks for a user's course lists. TYPE_LIKE and TYPE_PAID are distinct values for dataIn's
 * type argument, so the two lists can be told apart. A second dataIn overload receives
 * UserCoursePresenter's study data.
 */
package org.beltavio.wanmenuni.view;

import java.util.List;

import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.presenter.UserCoursePresenter;

public interface IMyCourseView {
    int TYPE_LIKE = 1001;
    int TYPE_PAID = 1002;
    /**
     * Type参数区分获取的是那种类型的 Course
     *
     * @param type
     * @param data
     */
    void dataIn(int type, List<Course> data);

    void dataIn(UserCoursePresenter.RequestMyStudyData data);
}
