/*
 * Response wrapper holding one PartLikes under part_likes.
 */
package org.beltavio.wanmenuni.models;

public class PartLikesResponse {
    public PartLikes part_likes;
}
