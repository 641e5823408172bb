/*
 * Covers settings: logging out clears the session held by the application object and shows the
 * logged-out mine tab. The account security screen binds and unbinds Weibo and changes the
 * password after checking the old one.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void logOutEndsTheSessionAndShowsTheLoggedOutMineTab() {
        Phone phone = PassWordLoginActivtiyTest.signedIn("13800000001", "standin-pass");
        phone.tap("btn_settings");
        phone.tap("btn_logout");
        // Log out asks for confirmation, and the session is cleared only after it.
        phone.tap("确认");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertFalse(OneManApplication.getApplication().isLogin());
        assertNull(OneManApplication.getApplication().getCurrentUser());
        assertTrue(phone.texts(), phone.texts().contains("Log in to see your courses"));
    }

    @Test
    public void accountSecurityBindsAndUnbindsWeiboAndChangesThePassword() {
        Phone phone = PassWordLoginActivtiyTest.signedIn("13800000003", "standin-pass");
        phone.tap("btn_settings");
        phone.tap("rl_top");
        assertEquals(GuanyuActivity.class, phone.top().getClass());
        // The same row binds when unbound, and unbinds after a confirmation when bound. Its label
        // shows the unbind text only while bound.
        phone.tap("微博");
        assertEquals("绑定成功", Phone.toast());
        assertTrue(phone.texts(), phone.texts().contains("解除绑定"));
        phone.tap("微博");
        phone.tap("确定");
        assertEquals("解绑成功", Phone.toast());
        assertFalse(phone.texts(), phone.texts().contains("解除绑定"));

        phone.tap("rl_revise_password");
        // The password screen shows the account's phone number.
        assertTrue(phone.texts(), phone.texts().contains("13800000003"));
        phone.type("old_password", "not-the-pass1");
        phone.type("new_password", "Changed2026");
        phone.type("two_new_passwrod", "Changed2026");
        phone.tap("btn_login");
        assertTrue(phone.texts(), phone.texts().contains("原密码错误"));
        // Only the old password is retyped. The new and repeated passwords keep their values from
        // the refused try.
        phone.type("old_password", "standin-pass");
        phone.tap("btn_login");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("修改成功", Phone.toast());
    }
}
