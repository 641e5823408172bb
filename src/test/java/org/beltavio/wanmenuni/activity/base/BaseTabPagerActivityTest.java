/*
 * Covers the package shop and its checkout. checkoutOfFirstPackage() opens the shop from the home
 * screen, signs in only if the pay button leads to login, and stops on the payment screen. The
 * tests then pay by either route, or open the shop on one package's tab by link. The payment
 * result comes from the static WXPayEntryActivity.result, which one test sets and puts back to
 * "fail" in finally because the static outlives the test.
 */
package org.beltavio.wanmenuni.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.api.MeApi;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.wxapi.WXPayEntryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The package shop and its checkout, for 13800000001 (balance 0). */
@RunWith(RobolectricTestRunner.class)
public class BaseTabPagerActivityTest {

    /**
     * Sign-in state may carry over from earlier tests through the app's statics, which
     * checkoutOfFirstPackage allows for.
     */
    private static Phone mainScreen() {
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        return phone;
    }

    /** From the start to the first package's checkout, signing in when the shop asks. */
    private static Phone checkoutOfFirstPackage() {
        Phone phone = mainScreen();
        phone.tap("home_package");
        String shop = phone.texts();
        assertTrue(shop, shop.contains("语言") && shop.contains("高中单科") && shop.contains("程序设计与数据结构全部课程")
                && shop.contains("算法与数据结构") && shop.contains("¥299.0"));
        phone.tap("btn_pay");
        // The login screen appears only when no one is signed in. After login the shop is on top
        // again, so pay is tapped a second time.
        if (phone.top() instanceof PassWordLoginActivtiy) {
            phone.type("edit_name", "13800000001");
            phone.type("edit_password", "standin-pass");
            phone.tap("btn_login");
            phone.tap("btn_pay");
        }
        assertEquals(NewPayActivity.class, phone.top().getClass());
        return phone;
    }

    @Test
    public void aPackagePaidThroughWeChatPayIsNeverPaidSoNothingOpens() {
        Phone phone = checkoutOfFirstPackage();
        // The checkout shows the package price with two decimals.
        assertTrue(phone.texts().contains("立即支付￥299.00"));
        phone.tap("pay_button");
        phone.tap("wechat_div");
        // A failed payment shows a toast and stays on checkout. The paid packages stay empty and
        // the balance stays zero, so nothing was charged or opened.
        assertTrue(phone.show().contains("toast: 支付失败"));
        assertEquals(NewPayActivity.class, phone.top().getClass());
        UserApi user = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class);
        assertTrue(user.getPaidPackages().toBlocking().first().isEmpty());
        assertEquals(0, RetrofitApiFactory.getInstance().createRetrofitApi(MeApi.class).request4AccountInfo().toBlocking().first().getBalance());
    }

    @Test
    public void aPaymentTheBillingReportsPaidShowsSuccessAndClosesTheShop() {
        Phone phone = checkoutOfFirstPackage();
        // Set before paying so that the result reported for this payment is success.
        WXPayEntryActivity.result = "success";
        try {
            phone.tap("pay_button");
            phone.tap("alipay_div");
            assertTrue(phone.texts().contains("Payment successful"));
            // The success screen must give way to the main screen within the 3.5 seconds waited
            // here.
            phone.waitFor(3500);
            assertEquals(MainActivity.class, phone.top().getClass());
        } finally {
            WXPayEntryActivity.result = "fail";
        }
    }

    @Test
    public void aPackageLinkOpensTheShopOnThatPackagesTab() {
        Phone phone = mainScreen();
        // Opening by package id selects that package's tab. settle lets the activity start before
        // its tab layout is read.
        BaseTabPagerActivity.openThisActivity(phone.top(), "p3");
        phone.settle();
        TabLayout tabs = ((BaseTabPagerActivity) phone.top()).getCommonTabLayout();
        assertEquals("经济管理", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertTrue(phone.texts().contains("经济学与会计课程"));
    }
}
