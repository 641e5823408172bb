/*
 * Request body that nests a UserWithBirthday object under the field user.
 */
package org.beltavio.wanmenuni.models;

public class EditUserBirthdayRequest {
    public UserWithBirthday user;

    public EditUserBirthdayRequest(UserWithBirthday user) {
        this.user = user;
    }
}
