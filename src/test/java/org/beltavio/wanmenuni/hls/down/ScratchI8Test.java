package org.beltavio.wanmenuni.hls.down;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchI8Test {
    @Test
    public void explore() {
        Phone phone = new Phone().launch();
        phone.tap("splash_finish");
        phone.tap("Next");
        phone.tap("Next");
        phone.tap("Start");
        TokenUtil.writeToken("scratch");
        System.out.println("EXPLORE1 " + phone.show());
        phone.tap("Java 编程入门");
        System.out.println("EXPLORE2 " + phone.show());
    }
}
