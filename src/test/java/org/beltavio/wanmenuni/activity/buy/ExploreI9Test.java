package org.beltavio.wanmenuni.activity.buy;

import org.beltavio.wanmenuni.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreI9Test {
    @Test
    public void explore() {
        Phone phone = new Phone().launch();
        if (phone.find("splash_finish") != null) phone.tap("splash_finish");
        phone.tap("Next");
        phone.tap("Next");
        phone.tap("Start");
        phone.tap("我的");
        phone.tap("layout_gologin");
        phone.type("edit_name", "student@school.example");
        phone.type("edit_password", "standin-pass");
        phone.tap("btn_login");
        phone.tap("首页");
        System.out.println("HOME\n" + phone.texts());
        phone.tap("日语五十音");
        phone.waitFor(1500);
        System.out.println("COURSE\n" + phone.show());
        phone.tap("目录");
        System.out.println("CAT\n" + phone.show());
        phone.tap("か行");
        System.out.println("LOCKED\n" + phone.show());
        phone.tap("去购买");
        phone.waitFor(1500);
        System.out.println("PAY\n" + phone.show());
        phone.tap("pay_button");
        phone.waitFor(1500);
        System.out.println("PAID\n" + phone.show());
        phone.waitFor(3500);
        System.out.println("BACK\n" + phone.show());
    }
}
