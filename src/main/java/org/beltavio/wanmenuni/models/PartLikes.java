/*
 * Like state for one part: whether liked, total likes, like id and part id.
 */
package org.beltavio.wanmenuni.models;

public class PartLikes {
    public boolean has_liked;
    public int total_likes;
    public int user_like_id;
    public int part_id;
}
