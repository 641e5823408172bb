/*
 * Response wrapper whose single field, home, carries the course recommendations.
 */
package org.beltavio.wanmenuni.models;

public class CourseRecommendationResponse {
    public CourseRecommendation home;
}
