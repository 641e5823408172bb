/*
 * Wraps a status-only user course under the field name user_course for a request body.
 */
package org.beltavio.wanmenuni.models;

public class UserCourseDeleteRequest {

    // Put the user UserCourseJustStatus object
    public UserCourseJustStatus user_course;

    public UserCourseDeleteRequest(UserCourseJustStatus userCourseStatus) {
        user_course = userCourseStatus;
    }
}
