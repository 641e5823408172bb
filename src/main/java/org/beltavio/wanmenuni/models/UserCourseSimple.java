package org.beltavio.wanmenuni.models;

/**
 * Simple User Course model class with course id and status
 */
public class UserCourseSimple {

    public int course_id;
    public String status;

    /**
     * The field names course_id and status serve as the JSON keys.
     */
    public UserCourseSimple(int courseId, String newStatus) {
        course_id = courseId;
        status = newStatus;
    }
}
