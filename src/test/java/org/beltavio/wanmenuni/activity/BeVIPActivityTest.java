package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: the VIP page sells lifetime VIP at the backend's price. */
@RunWith(RobolectricTestRunner.class)
public class BeVIPActivityTest {

    @Test
    public void theVipPageShowsTheBackendsPriceAndChecksOutAtIt() {
        Phone phone = new Phone().launch();
        if (phone.find("splash_finish") != null) phone.tap("splash_finish");
        if (phone.find("btn_guide_start") != null) {
            phone.tap("Next");
            phone.tap("Next");
            phone.tap("Start");
        }
        phone.tap("我的");
        phone.tap("layout_gologin");
        phone.type("edit_name", "13800000001");
        phone.type("edit_password", "standin-pass");
        phone.tap("btn_login");
        phone.tap("iv_vip");
        assertEquals(BeVIPActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("399.0"));
        phone.tap("buyForeverVipText");
        assertEquals(NewPayActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("立即支付￥399.00"));
    }
}
