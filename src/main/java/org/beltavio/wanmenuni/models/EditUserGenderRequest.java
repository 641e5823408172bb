/*
 * Request body placing a UserWithGender object under the field user.
 */
package org.beltavio.wanmenuni.models;

public class EditUserGenderRequest {
    public UserWithGender user;

    public EditUserGenderRequest(UserWithGender u) {
        user = u;
    }
}
