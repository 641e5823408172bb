package org.beltavio.wanmenuni.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Test
    public void theLiveTabListsLivesBeforeDisconnectedOnesThenPlaybacksThatOpenTheirCourse() {
        Phone phone = new Phone().launch();
        if (phone.find("splash_finish") != null) phone.tap("splash_finish");
        if (phone.find("Next") != null) {
            phone.tap("Next");
            phone.tap("Next");
            phone.tap("Start");
        }
        phone.tap("直播");
        String lives = phone.texts();
        assertTrue(lives, lives.indexOf("直播：Java 并发编程") < lives.indexOf("英语听力直播课"));
        assertTrue(lives, lives.contains("经济学热点解读"));
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        phone.settle();
        String playbacks = phone.texts();
        assertTrue(playbacks, playbacks.contains("回放") && playbacks.contains("日语会话练习"));
        phone.tap("数据结构答疑");
        assertEquals(CoursePlayerActivity.class, phone.top().getClass());
        assertEquals("l4", ((CoursePlayerActivity) phone.top()).channelId);
    }
}
