/*
 * Callback contract for views that load courses. Each dataIn batch is tagged with one of the
 * integer constants to tell which query it answers. setRefreshing switches the refresh indicator.
 */
package org.beltavio.wanmenuni.view;

import java.util.List;

import org.beltavio.wanmenuni.bean.Course;

/**
 * 用于加载Course的View (首页特有的查询)
 */
public interface ICourseView {

    int COURSE_NORMAL = 1;
    int COURSE_HOT = 2;
    int COURSE_NEW = 3;
    int COURSE_SEARCH = 4;
    int COURSE_HOT_SEARCH = 5;

    /**
     * 从服务器成功获取到数据之后,对数据的处理
     *
     * @param type
     * @param data
     */
    void dataIn(int type, List<Course> data);

    void setRefreshing(boolean isRefresh);

}
