/*
 * Robolectric tests that drive the app through Phone as a user would, then read the account
 * balance directly from MeApi to check what a purchase took. The first buys a course the balance
 * fully covers and checks that the balance drops by its price and that the lesson then opens with
 * no dialog. The second buys a package costing more than the balance, lets the WeChat step fail,
 * and checks that neither the balance nor the paid majors change.
 */
package org.beltavio.wanmenuni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.api.MeApi;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checkout: paying from the balance, and with a balance too small. Each test signs in afresh from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class NewPayActivityTest {

    /**
     * Launch, splash and guide, then the mine tab's sign-in, in that order; each step needs the
     * screen the previous one leaves.
     */
    private static Phone signedIn(String account) {
        TokenUtil.resetToken();
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.signIn(account, "standin-pass");
        return phone;
    }

    private static int balance() {
        // Blocks until the account-info Observable emits and returns the balance from its first
        // value.
        return RetrofitApiFactory.getInstance().createRetrofitApi(MeApi.class).request4AccountInfo().toBlocking().first().getBalance();
    }

    @Test
    public void aCourseTheBalanceCoversIsPaidFromItAndOpens() {
        Phone phone = signedIn("student@school.example");
        int before = balance();
        phone.tap("首页");
        phone.tap("日语五十音");
        phone.tap("目录");
        phone.tap("か行");
        phone.tap("去购买");
        assertTrue(phone.texts(), phone.texts().contains("￥49.00") && phone.texts().contains("立即支付￥0")
                && phone.texts().contains("Coins deducted: 49.0"));
        phone.tap("pay_button");
        assertTrue(phone.texts().contains("Payment successful"));
        // Waits at least 3.5 s so that delayed work after the success message can finish before
        // the balance is read again.
        phone.waitFor(3500);
        assertEquals(before - 49, balance());
        phone.tap("か行");
        assertNull(phone.dialog());
    }

    @Test
    public void aBalanceShortOfTheMajorLeavesTheRestToWeChatWhichNeverPaysSoNothingIsTaken() {
        Phone phone = signedIn("13800000001");
        phone.tap("checkin");
        int before = balance();
        assertTrue(before > 0);
        phone.tap("首页");
        phone.tap("home_package");
        phone.tap("高中单科");
        assertTrue(phone.texts(), phone.texts().contains("¥199.0"));
        phone.tap("btn_pay");
        // The remainder is a float, so the expected text always ends in a decimal: a balance of 20
        // gives 还需支付￥179.0.
        assertTrue(phone.texts(), phone.texts().contains("还需支付￥" + (199f - before)));
        phone.tap("pay_button");
        // The float cast gives the same decimal form, e.g. a balance of 20 expects ￥20.0.
        assertTrue(phone.texts().contains("已使用学习币抵扣￥" + (float) before));
        phone.tap("wechat_div");
        // show() reports the latest toast once, which is how the failure toast is seen here.
        assertTrue(phone.show().contains("toast: 支付失败"));
        assertEquals(before, balance());
        assertTrue(RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class).getPaidMajors().toBlocking().first().isEmpty());
    }
}
