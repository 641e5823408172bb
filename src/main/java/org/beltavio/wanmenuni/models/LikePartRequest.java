/*
 * Request body nesting the liked part's content under part_likes.
 */
package org.beltavio.wanmenuni.models;

public class LikePartRequest {
    public LikePartRequestContent part_likes;

    public LikePartRequest(LikePartRequestContent l) {
        part_likes = l;
    }
}
