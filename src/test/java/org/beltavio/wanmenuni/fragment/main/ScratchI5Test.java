package org.beltavio.wanmenuni.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import java.util.HashMap;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchI5Test {

    static void step(Phone phone, String label, Runnable r) {
        try { r.run(); phone.settle(); } catch (RuntimeException e) { System.out.println("FAIL " + label + " " + e); e.printStackTrace(System.out); }
        System.out.println("EXPLORE " + label + " " + phone.show().split("\n")[0] + " " + phone.outside());
    }

    @Test
    public void explore() {
        Phone phone = new Phone().launch();
        if (phone.find("splash_finish") != null) phone.tap("splash_finish");
        while (phone.find("Next") != null) phone.tap("Next");
        phone.tap("Start");
        step(phone, "deeplink-jump", () -> phone.top().startActivity(new Intent(phone.top(), MainActivity.class).setData(Uri.parse("beltavio://jump/my"))));
        System.out.println(phone.show());
        step(phone, "deeplink-push", () -> phone.top().startActivity(new Intent(phone.top(), MainActivity.class).setData(Uri.parse("beltavio://live/push?id=l1&title=直播：Java 并发编程"))));
        System.out.println(phone.show());
        step(phone, "push-go", () -> phone.tap("btn_go_to_live"));
        System.out.println(phone.show());
        phone.back();
        UMessage m = new UMessage();
        m.display_type = "custom"; m.custom = "新课上线"; m.extra = new HashMap<>(); m.extra.put("url", "beltavio://course?cid=c3");
        step(phone, "push-custom", () -> PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(m));
        phone.settle();
        System.out.println(org.robolectric.Shadows.shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification")).getAllNotifications());
    }
}
