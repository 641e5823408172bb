/*
 * Reply holding a single user_like_id integer.
 */
package org.beltavio.wanmenuni.models;

public class LikePartResponse {
    public int user_like_id;
}
