/*
 * Request body nesting ThirdPartyUserInfo under the field user.
 */
package org.beltavio.wanmenuni.models;

public class ThirdPartyLoginRequest {
    public ThirdPartyUserInfo user;

    public ThirdPartyLoginRequest(ThirdPartyUserInfo u) {
        user = u;
    }
}
