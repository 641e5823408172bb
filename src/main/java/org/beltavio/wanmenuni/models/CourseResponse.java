/*
 * Wraps a list of courses, copied by the constructor into a new ArrayList.
 */
package org.beltavio.wanmenuni.models;

import java.util.ArrayList;
import java.util.List;

public class CourseResponse {
    public ArrayList<Course> courses;

    public CourseResponse(List<Course> mCourses) {
        courses = new ArrayList<Course>(mCourses);
    }
}
