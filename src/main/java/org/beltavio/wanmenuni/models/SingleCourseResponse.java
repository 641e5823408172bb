/*
 * Response wrapper whose course field carries one Course.
 */
package org.beltavio.wanmenuni.models;

public class SingleCourseResponse {
    public Course course;
}
