/*
 * Event object holding one course package type string, fixed at construction and read through its
 * getter.
 */
package org.beltavio.wanmenuni.bean.eventbus;

/**
 * 课程包类型事件类
 */
public class CoursePackageTypeEvent {


    private String coursePackageType;

    public CoursePackageTypeEvent(String coursePackageType) {
        this.coursePackageType = coursePackageType;
    }

    public String getCoursePackageType() {
        return coursePackageType;
    }

}
