/*
 * Immutable event object carrying a course package type together with a genre id and a major id,
 * all set once in the constructor and read back through getters.
 */
package org.beltavio.wanmenuni.bean.eventbus;

/**
 * 课程包事件类
 */
public class CoursePackageSingleEvent {


    private String coursePackageType;
    private String genreId;
    private String majorId;

    public CoursePackageSingleEvent(String coursePackageType,String genreId,String majorId) {
        this.coursePackageType = coursePackageType;
        this.genreId = genreId;
        this.majorId = majorId;
    }

    public String getCoursePackageType() {
        return coursePackageType;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getMajorId() {
        return majorId;
    }
}
