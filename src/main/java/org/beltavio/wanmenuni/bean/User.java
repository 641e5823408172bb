/*
 * Holds the signed-in user's profile as read by Gson and stored in Realm under the id primary key.
 * Profile fields are only read, through getters, and userToken is only written, through its
 * setter.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * 当前用户; 登录后以 userToken 存入 Realm.
 */
public class User extends RealmObject {
    /**
     * Realm keeps one object per primary key, so saving another User with the same id targets the
     * same record.
     */
    @Expose
    @PrimaryKey
    private String id;
    @Expose
    private String name;
    @Expose
    private String avatar;
    @Expose
    private String thirdPartyAvatar;
    /**
     * Gson parses the birthday with the date format it is configured with; the field is null when
     * the key is absent.
     */
    @Expose
    private Date birthday;
    @Expose
    private String school;
    @Expose
    private String education;
    @Expose
    private String industry;
    @Expose
    private String occupation;
    @Expose
    private String phone;
    @Expose
    private String email;
    @Expose
    private String userToken;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getThirdPartyAvatar() {
        return thirdPartyAvatar;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getSchool() {
        return school;
    }

    public String getEducation() {
        return education;
    }

    public String getIndustry() {
        return industry;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
