/*
 * The signed-in account: id, balance, vip flag and real-name data. Gson fills the fields by name,
 * so the getter names, such as getRealNameStatus, do not affect parsing.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 账户信息
 */
public class Me {
    @Expose
    private String id;
    /**
     * An int, with no unit fixed in this class.
     */
    @Expose
    private int balance;
    @Expose
    private boolean vip;
    @Expose
    private String realName;
    @Expose
    private String identitycard;
    @Expose
    private String sex2;
    @Expose
    private boolean realNameStatus;

    public String getId() {
        return id;
    }

    public int getBalance() {
        return balance;
    }

    public boolean isVip() {
        return vip;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdentitycard() {
        return identitycard;
    }

    public String getSex2() {
        return sex2;
    }

    public boolean getRealNameStatus() {
        return realNameStatus;
    }
}
