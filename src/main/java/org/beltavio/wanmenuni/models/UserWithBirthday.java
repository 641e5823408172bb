package org.beltavio.wanmenuni.models;

/**
 * It is used for update only user's birthday
 */
public class UserWithBirthday {

    public String birthday;

    /**
     * Carries only the birthday, so an update touches nothing else.
     */
    public UserWithBirthday(String bday) {
        birthday = bday;
    }
}
