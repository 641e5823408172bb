package org.beltavio.wanmenuni.models;

public class UserResponse {

    // Put the user as the json object name
    public User user;

    /**
     * Wraps the user under the user key.
     */
    public UserResponse(User mUser) {
        user = mUser;
    }
}
