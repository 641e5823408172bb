/*
 * Holds the sign-up fields as passed in: email, mobile number, password, name, birthday, gender,
 * provider, uid and an avatar kept as third_party_avatar.
 */
package org.beltavio.wanmenuni.models;

public class UserSignupInfo {

    public String email;
    public String mobile_number;
    public String password;
    public String name;
    public String birthday;
    public String uid;
    public String provider;
    public int gender;
    public String third_party_avatar;
    /**
     * The constructor never sets verified, so it stays false unless assigned.
     */
    public boolean verified;

    public UserSignupInfo(String uEmail, String uNumber, String uPassword, String uName, String uProvider,
                          String uid, String avatar, int gender, String birthday) {
        email = uEmail;
        mobile_number = uNumber;
        password = uPassword;
        name = uName;
        provider = uProvider;
        this.uid = uid;
        third_party_avatar = avatar;
        this.gender = gender;
        this.birthday = birthday;
    }
}
