/*
 * Covers the live tab: ongoing lives are listed before the others, playbacks sit at the end of the
 * list and open the course player for their channel, and a paid playback part stays locked.
 * allowMobileData() accepts the mobile data warning whenever it shows, since it can appear both on
 * opening the player and on switching parts.
 */
package org.beltavio.wanmenuni.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.hls.play.WmBaseNewPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    static Phone liveTab() {
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.tap("直播");
        return phone;
    }

    @Test
    public void theLiveTabListsLivesBeforeDisconnectedOnesThenPlaybacksThatOpenTheirCourse() {
        Phone phone = liveTab();
        String lives = phone.texts();
        assertTrue(lives, lives.indexOf("直播：Java 并发编程") < lives.indexOf("英语听力直播课"));
        assertTrue(lives, lives.contains("经济学热点解读"));
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        // Scrolls to the last item so that the playback entries at the end are laid out and their
        // text can be read. settle lets the layout finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        phone.settle();
        String playbacks = phone.texts();
        assertTrue(playbacks, playbacks.contains("回放") && playbacks.contains("日语会话练习"));
        phone.tap("数据结构答疑");
        assertEquals(CoursePlayerActivity.class, phone.top().getClass());
        // The playback opens the course player with its channel id.
        assertEquals("l4", ((CoursePlayerActivity) phone.top()).channelId);
        allowMobileData(phone);
        phone.tap("目录");
        phone.tap("树的遍历");
        allowMobileData(phone);
        // After a part is picked, the player's path must point to that part's stream.
        assertTrue(((WmBaseNewPlayer) phone.find("player_live")).getVideoPath().endsWith("/video/l4p1/index.m3u8"));
    }

    @Test
    public void aPlaybackOfAPaidLiveCourseStaysLockedUntilBought() {
        Phone phone = liveTab();
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        phone.settle();
        phone.tap("日语会话练习");
        allowMobileData(phone);
        phone.tap("目录");
        phone.tap("自我介绍");
        assertTrue(phone.texts(), phone.texts().contains("这一课，值得拥有"));
        // The locked part shows the buy prompt, and the player must not have switched to its
        // stream.
        assertFalse(((WmBaseNewPlayer) phone.find("player_live")).getVideoPath().contains("l5p1"));
    }

    static void allowMobileData(Phone phone) {
        // Taps confirm only when a dialog is open and the screen shows the mobile data warning, so
        // it does nothing when no warning is up.
        if (phone.dialog() != null && phone.texts().contains("正在使用移动流量")) phone.tap("确认");
    }
}
