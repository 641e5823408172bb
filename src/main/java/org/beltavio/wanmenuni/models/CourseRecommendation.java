/*
 * Holds the new_courses and hot lists of recommended courses; the constructor copies each argument
 * into its own ArrayList.
 */
package org.beltavio.wanmenuni.models;

import java.util.ArrayList;
import java.util.List;

public class CourseRecommendation {
    public ArrayList<RecommendedCourse> new_courses;
    public ArrayList<RecommendedCourse> hot;

    public CourseRecommendation(List<RecommendedCourse> mNew, List<RecommendedCourse> mHot) {
        new_courses = new ArrayList<RecommendedCourse>(mNew);
        hot = new ArrayList<RecommendedCourse>(mHot);
    }
}
