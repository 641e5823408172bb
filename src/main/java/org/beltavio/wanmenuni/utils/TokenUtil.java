/*
 * Keeps the login token in a static field backed by ConstantUtil storage under the key "token".
 * writeToken persists a value only when it has changed, then reloads the field.
 */
package org.beltavio.wanmenuni.utils;

import org.beltavio.wanmenuni.service.TempArrayMap;

public final class TokenUtil {

    public static String token = "";
    private static String TOKEN = "token";

    public static void writeToken(String tk) {
        if (!token.equals(tk)) {
            ConstantUtil.writeString(TOKEN, tk);
            getTokenReady();
        }
    }

    public static void getTokenReady() {
        String tk = ConstantUtil.getString(TOKEN);
        // An empty stored value leaves token as it was.
        if (!tk.equals("")) {
            token = tk;
        }
    }

    //清空token
    public static void resetToken() {
        ConstantUtil.writeString(TOKEN, "");
        token = "";//退出登录的时候需把用户置为非VIP
        TempArrayMap.getInstance().setVip(false);
    }


}
