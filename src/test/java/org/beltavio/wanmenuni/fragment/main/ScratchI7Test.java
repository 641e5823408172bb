package org.beltavio.wanmenuni.fragment.main;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchI7Test {
    @Test
    public void explore() {
        Phone phone = new Phone().launch();
        if (phone.find("splash_finish") != null) phone.tap("splash_finish");
        if (!(phone.top() instanceof MainActivity)) { phone.tap("Next"); phone.tap("Next"); phone.tap("Start"); }
        phone.tap("直播");
        System.out.println("LIVE TAB\n" + phone.show());
        phone.tap("直播：Java 并发编程");
        phone.waitFor(1000);
        System.out.println("COURSE\n" + phone.show());
        phone.tap("纸条");
        System.out.println("PAPER\n" + phone.show());
        phone.tap("btn_sign");
        System.out.println("SIGN\n" + phone.show());
    }
}
