/*
 * Starts the app fresh, passes to the main screen and signs in, then opens the VIP page from its
 * icon. It checks that the page shows the price as "399.0". Buying lifetime VIP must then reach
 * the pay screen, whose button shows the same amount with two decimals, "399.00".
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP page sells lifetime VIP at the backend's price. */
@RunWith(RobolectricTestRunner.class)
public class BeVIPActivityTest {

    @Test
    public void theVipPageShowsTheBackendsPriceAndChecksOutAtIt() {
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.signIn("13800000001", "standin-pass");
        phone.tap("iv_vip");
        assertEquals(BeVIPActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("399.0"));
        phone.tap("buyForeverVipText");
        assertEquals(NewPayActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("立即支付￥399.00"));
    }
}
