package org.beltavio.wanmenuni.models;

/**
 * User model class related to log in for a user
 */
public class UserCredential {

    // One of them will be an empty string
    public String email;
    public String mobile_number;

    public String password;

    public UserCredential(String accountName, String uPassword) {
        // Any name containing @ counts as an email. Everything else, including an empty string, is
        // a mobile number. A null accountName throws.
        if (accountName.contains("@")) {
            email = accountName;
            mobile_number = "";
        } else {
            mobile_number = accountName;
            email = "";
        }
        password = uPassword;
    }
}
