/*
 * Carries a single email under the field name email.
 */
package org.beltavio.wanmenuni.models;

public class UserEmail {

    public String email;

    public UserEmail(String userEmail) {
        email = userEmail;
    }

}
