/*
 * Third-party login details; the constructor takes provider, token, then uid, which differs from
 * the field order.
 */
package org.beltavio.wanmenuni.models;

public class ThirdPartyUserInfo {
    public String provider;
    public String uid;
    public String token;

    public ThirdPartyUserInfo(String p, String t, String u) {
        provider = p;
        token = t;
        uid = u;
    }
}
