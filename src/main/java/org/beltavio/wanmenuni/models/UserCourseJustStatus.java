package org.beltavio.wanmenuni.models;

/**
 * User Course model class carrying only the status
 */
public class UserCourseJustStatus {

    public String status;

    /**
     * Carries only the status, for requests that change nothing else.
     */
    public UserCourseJustStatus(String newStatus) {
        status = newStatus;
    }
}
