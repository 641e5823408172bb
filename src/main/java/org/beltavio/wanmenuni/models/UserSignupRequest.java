package org.beltavio.wanmenuni.models;

public class UserSignupRequest {

    // The user info for signing up
    public UserSignupInfo user;

    /**
     * Nests the signup fields under the user key.
     */
    public UserSignupRequest(UserSignupInfo signupInfo) {
        user = signupInfo;
    }

}
