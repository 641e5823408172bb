/*
 * Major info for a recommended course, adding genre_id to what BeltavioModel holds.
 */
package org.beltavio.wanmenuni.models;

public class RecommendedCourseUpperInfo extends BeltavioModel {
    public int genre_id;
}
