/*
 * Signs in, opens learning money and checks the balance and the three offers. Choosing an offer
 * leads to the pay screen, where a WeChat payment ends in a failure toast. Afterwards the account
 * info is asked straight from the API, and the balance must still be 0.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.api.MeApi;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Learning money; buying more goes through the billing stand-in, which never pays. */
@RunWith(RobolectricTestRunner.class)
public class LearningMoneyActivityTest {

    @Test
    public void showsTheBalanceAndTheOffersAndARechargeThroughWeChatAddsNothing() {
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.signIn("13800000001", "standin-pass");
        phone.tap("rl_knowCurrency");
        assertEquals(LearningMoneyActivity.class, phone.top().getClass());
        String money = phone.texts();
        // The texts are joined by newlines: the balance 0, then each offer's amount followed by
        // its price, 6 for 6, 32 for 30 and 108 for 98.
        assertTrue(money, money.contains("0\n6\n售价：6元\n32\n售价：30元\n108\n售价：98元"));
        phone.tap("售价：30元");
        assertEquals(NewPayActivity.class, phone.top().getClass());
        phone.tap("wechat_div");
        // show() lists the latest toast as a "toast: " line.
        assertTrue(phone.show().contains("toast: 支付失败"));
        // Asks the API directly and blocks for the first answer, so the balance is checked without
        // depending on any screen.
        assertEquals(0, RetrofitApiFactory.getInstance().createRetrofitApi(MeApi.class).request4AccountInfo().toBlocking().first().getBalance());
    }
}
