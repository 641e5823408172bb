/*
 * Records one third-party login's binding state, filled through setters rather than through Gson
 * annotations.
 */
package org.beltavio.wanmenuni.bean;

/**
 * 一种第三方登录的绑定状态
 */
public class ThirdLoginBindBean {
    private String _id;
    private String thirdtype;
    /**
     * A string, not a boolean, so its values are compared as text.
     */
    private String isBing;
    private String unionid;
    private int sort;

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getThirdtype() {
        return thirdtype;
    }

    public void setThirdtype(String thirdtype) {
        this.thirdtype = thirdtype;
    }

    public String getIsBing() {
        return isBing;
    }

    public void setIsBing(String isBing) {
        this.isBing = isBing;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
