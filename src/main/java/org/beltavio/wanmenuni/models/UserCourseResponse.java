/*
 * Wraps a list of user courses under the field name user_courses, copying it into a new ArrayList.
 */
package org.beltavio.wanmenuni.models;

import java.util.ArrayList;
import java.util.List;

public class UserCourseResponse {

    // Put the list of user courses
    public ArrayList<UserCourse> user_courses;

    public UserCourseResponse(List<UserCourse> mUserCourses) {
        user_courses = new ArrayList<UserCourse>(mUserCourses);
    }
}
