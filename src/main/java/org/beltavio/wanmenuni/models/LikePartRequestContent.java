/*
 * Carries the part_id of the part being liked.
 */
package org.beltavio.wanmenuni.models;

public class LikePartRequestContent {
    public int part_id;

    public LikePartRequestContent(int p) {
        part_id = p;
    }
}
