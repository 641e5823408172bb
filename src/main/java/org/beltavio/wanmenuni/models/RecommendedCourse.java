/*
 * Recommended course entry with name, description, logo and major info.
 */
package org.beltavio.wanmenuni.models;

public class RecommendedCourse extends BeltavioModel{
    public String name;
    public String description;
    public String logo;
    public RecommendedCourseUpperInfo major;
}
