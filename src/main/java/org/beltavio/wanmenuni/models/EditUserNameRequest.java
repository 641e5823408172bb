/*
 * Request body placing a UserWithName object under the field user.
 */
package org.beltavio.wanmenuni.models;

public class EditUserNameRequest {
    public UserWithName user;

    public EditUserNameRequest(UserWithName user) {
        this.user = user;
    }
}
