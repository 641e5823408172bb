package org.beltavio.wanmenuni.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types into the login and password forms.
 */
public class DataFormUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A user name is an 11-digit mobile number or an e-mail address. When it is neither, a toast
     * names the field (fieldName) and false is returned.
     */
    public static boolean checkUserName(String name, String fieldName) {
        if (TextUtils.isEmpty(name)) {
            CommonUI.getInstance().showShortToast("请输入" + fieldName);
            return false;
        }
        boolean valid = containsAt(name) ? EMAIL.matcher(name).matches() : MOBILE.matcher(name).matches();
        if (!valid) {
            CommonUI.getInstance().showShortToast(fieldName + "格式不正确，请输入手机号或邮箱");
        }
        return valid;
    }

    /**
     * True when the text holds an '@', i.e. is meant as an e-mail address rather than a mobile
     * number.
     */
    public static boolean containsAt(String text) {
        return text != null && text.contains("@");
    }
}
