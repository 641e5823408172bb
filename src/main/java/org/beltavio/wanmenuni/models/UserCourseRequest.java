package org.beltavio.wanmenuni.models;

public class UserCourseRequest {

    // Put the user course info (course id, status) in the json
    public UserCourseSimple user_course;

    /**
     * Nests the course id and status under the user_course key.
     */
    public UserCourseRequest(UserCourseSimple userCourse) {
        user_course = userCourse;
    }
}
