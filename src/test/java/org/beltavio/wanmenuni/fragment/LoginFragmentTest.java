/*
 * Covers SMS sign-in and sign-up from the login screen. A new number signs in with a code and must
 * then set a password, a known number with a password signs straight in, a wrong code is refused,
 * and the sign-up tab creates an account. smsLogin() opens the SMS tab, types the number and
 * requests a code, and Phone.smsCode supplies the code issued for that number.
 */
package org.beltavio.wanmenuni.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiyTest;
import org.beltavio.wanmenuni.activity.RegisterPassWordActivity;
import org.beltavio.wanmenuni.activity.SignUpOrInActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static Phone smsLogin(String phoneNumber) {
        Phone phone = PassWordLoginActivtiyTest.loginScreen();
        phone.tap("tv_gotologin");
        phone.type("edit_name", phoneNumber);
        phone.tap("tv_get_code");
        return phone;
    }

    @Test
    public void aNewNumberSignsInWithAnSmsCodeAndSetsAPassword() throws Exception {
        Phone phone = smsLogin("13900000042");
        phone.type("edit_code", Phone.smsCode("13900000042"));
        phone.tap("btn_login");
        // A new number has no password yet, so sign-in goes to the set-password screen before the
        // main screen.
        assertEquals(RegisterPassWordActivity.class, phone.top().getClass());
        phone.type("edit_password", "short");
        phone.tap("btn_login");
        // A password that is too short is refused, and the rule is shown on screen.
        assertTrue(phone.texts(), phone.texts().contains("密码需8~18位数字加字母"));
        phone.type("edit_password", "Newpass2026");
        phone.tap("btn_login");
        assertEquals(MainActivity.class, phone.top().getClass());
        // The new account gets a default display name that ends with the number's last four
        // digits.
        assertTrue(phone.texts(), phone.texts().contains("学员0042"));
        assertEquals("学员0042", OneManApplication.getApplication().getCurrentUser().getName());
    }

    @Test
    public void aKnownNumberWithAPasswordSignsInStraightAwayButNotWithAWrongCode() throws Exception {
        Phone phone = smsLogin("13800000001");
        phone.type("edit_code", "000000");
        phone.tap("btn_login");
        // A wrong code keeps the SMS screen on top and shows an error.
        assertEquals(SignUpOrInActivity.class, phone.top().getClass());
        assertTrue(phone.texts(), phone.texts().contains("验证码错误"));
        phone.type("edit_code", Phone.smsCode("13800000001"));
        phone.tap("btn_login");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.texts(), phone.texts().contains("小明"));
    }

    @Test
    public void theSignUpTabSignsUpANewNumber() throws Exception {
        Phone phone = PassWordLoginActivtiyTest.loginScreen();
        phone.tap("tv_gotologin");
        phone.tap("注册");
        phone.type("edit_mobile", "13900000043");
        phone.tap("btn_get_code");
        phone.type("edit_code", Phone.smsCode("13900000043"));
        phone.type("edit_password", "Signup2026");
        phone.tap("mobile_btn_next");
        assertEquals(MainActivity.class, phone.top().getClass());
        // The account created by sign-up carries the number it was registered with.
        assertEquals("13900000043", OneManApplication.getApplication().getCurrentUser().getPhone());
    }

    @Test
    public void aCodeIsCutToTenCharactersOnceTheNumberIsIn() {
        Phone phone = smsLogin("13800000001");
        phone.type("edit_code", "123456789012");
        // Once a number is typed, the code field keeps at most ten characters, so twelve typed
        // characters are cut to the first ten.
        assertEquals("1234567890", ((ClearAbleEditText) phone.find("edit_code")).getText());
    }
}
