package org.beltavio.wanmenuni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.api.MeApi;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19 checkout for student@school.example, whose balance (120) covers only part of a major. */
@RunWith(RobolectricTestRunner.class)
public class NewPayActivityTest {

    @Test
    public void theBalanceCoversPartOfAMajorAndTheRestUnpaidByWeChatLeavesTheBalanceAndTheMajor() {
        Phone phone = new Phone().launch();
        if (phone.find("splash_finish") != null) phone.tap("splash_finish");
        if (phone.find("btn_guide_start") != null) {
            phone.tap("Next");
            phone.tap("Next");
            phone.tap("Start");
        }
        phone.tap("home_package");
        phone.tap("高中单科");
        assertTrue(phone.texts(), phone.texts().contains("¥199.0"));
        phone.tap("btn_pay");
        phone.type("edit_name", "student@school.example");
        phone.type("edit_password", "standin-pass");
        phone.tap("btn_login");
        phone.tap("btn_pay");
        assertTrue(phone.texts(), phone.texts().contains("还需支付￥79.0"));
        phone.tap("pay_button");
        assertTrue(phone.texts().contains("已使用学习币抵扣￥120.0"));
        phone.tap("wechat_div");
        assertTrue(phone.show().contains("toast: 支付失败"));
        assertEquals(120, RetrofitApiFactory.getInstance().createRetrofitApi(MeApi.class).request4AccountInfo().toBlocking().first().getBalance());
        assertTrue(RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class).getPaidMajors().toBlocking().first().isEmpty());
    }
}
