package org.beltavio.wanmenuni.models;

/**
 * It is used for update only user's name
 */
public class UserWithName {

    public String name;

    /**
     * Carries only the name, so an update touches nothing else.
     */
    public UserWithName(String uName) {
        name = uName;
    }
}
