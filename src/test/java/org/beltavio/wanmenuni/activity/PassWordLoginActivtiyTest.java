/*
 * Covers password sign-in, its refusals, the SMS password reset, and third-party sign-in that
 * binds a phone once. loginScreen() and signedIn() are also the entry helpers that other test
 * classes use to reach the app. Every path starts by clearing the stored token, because the app's
 * statics survive between test methods, so each test begins logged out whatever ran before it.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassWordLoginActivtiyTest {

    /** From the app's start to the login screen, through the mine tab's login row. */
    public static Phone loginScreen() {
        TokenUtil.resetToken(); // test methods share the app's statics
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.tap("我的");
        phone.tap("btn_login");
        return phone;
    }

    /**
     * Fills both fields and taps login without checking the result. Callers that need the main
     * screen must assert it themselves, because a wrong password leaves the login screen on top.
     */
    public static Phone signedIn(String account, String password) {
        Phone phone = loginScreen();
        phone.type("edit_name", account);
        phone.type("edit_password", password);
        phone.tap("btn_login");
        return phone;
    }

    @Test
    public void logInWithAccountAndPassword() {
        Phone phone = signedIn("13800000001", "standin-pass");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.texts(), phone.texts().contains("小明"));
        // The name is checked both on screen and in the application object, where other screens
        // read the current user.
        assertEquals("小明", OneManApplication.getApplication().getCurrentUser().getName());
    }

    @Test
    public void aWrongPasswordOrAMalformedNameIsRefused() {
        Phone phone = loginScreen();
        phone.type("edit_name", "13800000001");
        phone.type("edit_password", "wrong-pass1");
        phone.tap("btn_login");
        assertEquals(PassWordLoginActivtiy.class, phone.top().getClass());
        assertTrue(phone.texts(), phone.texts().contains("用户名或密码错误"));
        // Only the name changes for the second try and the password field keeps its earlier value,
        // so this refusal comes from the name format check, shown as a toast rather than an
        // on-screen error.
        phone.type("edit_name", "12345");
        phone.tap("btn_login");
        assertEquals("用户名格式不正确，请输入手机号或邮箱", Phone.toast());
        assertEquals(false, OneManApplication.getApplication().isLogin());
    }

    @Test
    public void forgotPasswordSetsANewOneWithAnSmsCode() throws Exception {
        Phone phone = loginScreen();
        phone.tap("btn_forget_password");
        phone.type("edit_mobile", "13800000003");
        phone.tap("btn_get_code");
        phone.type("edit_password", "Reset2026x");
        // A wrong code is refused first. The right code is then fetched with Phone.smsCode for the
        // same number.
        phone.type("edit_code", "000000");
        phone.tap("mobile_btn_next");
        assertTrue(phone.texts(), phone.texts().contains("验证码错误"));
        phone.type("edit_code", Phone.smsCode("13800000003"));
        phone.tap("mobile_btn_next");
        assertEquals("修改成功", Phone.toast());
        // After a successful reset the app stays on the login screen, so the new password can be
        // tried at once.
        assertEquals(PassWordLoginActivtiy.class, phone.top().getClass());
        phone.type("edit_name", "13800000003");
        phone.type("edit_password", "Reset2026x");
        phone.tap("btn_login");
        assertTrue(phone.texts(), phone.texts().contains("小刚"));
    }

    @Test
    public void weiboLoginBindsAPhoneOnceAndThenSignsStraightIn() throws Exception {
        Phone phone = loginScreen();
        phone.tap("iv_weibo");
        // The first Weibo login of this account has no phone bound, so the bind screen opens.
        assertEquals(BindPhoneActivity.class, phone.top().getClass());
        phone.type("edit_name", "13900000077");
        phone.tap("tv_get_code");
        phone.type("edit_code", Phone.smsCode("13900000077"));
        phone.type("edit_password", "Bound2026x");
        phone.tap("btn_login");
        assertEquals(MainActivity.class, phone.top().getClass());
        String name = OneManApplication.getApplication().getCurrentUser().getName();
        // The generated user name starts with sina_ and must also appear on the main screen.
        assertTrue(name, name.startsWith("sina_") && phone.texts().contains(name));

        // Logging out and choosing Weibo again must skip binding and restore the same user, which
        // shows that the binding was stored.
        phone.tap("btn_settings");
        phone.tap("btn_logout");
        phone.tap("确认");
        phone.tap("btn_login");
        phone.tap("iv_weibo");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(name, OneManApplication.getApplication().getCurrentUser().getName());
    }
}
