package org.beltavio.wanmenuni.models;

public class UserLoginRequest {

    // Put the user credentials in the json
    public UserCredential user;

    /**
     * Nests the credentials under the user key.
     */
    public UserLoginRequest(UserCredential credentials) {
        user = credentials;
    }
}
