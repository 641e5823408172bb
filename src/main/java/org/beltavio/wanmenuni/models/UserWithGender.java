package org.beltavio.wanmenuni.models;

/**
 * It is used for update only user's gender
 */
public class UserWithGender {

    public int gender;

    /**
     * Carries only the gender, so an update touches nothing else.
     */
    public UserWithGender(int userGender) {
        gender = userGender;
    }

}
