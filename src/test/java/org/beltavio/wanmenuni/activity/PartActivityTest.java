/*
 * Drives the course screen through the whole app under Robolectric. course() reaches it either as
 * a signed-in account or as a guest through the first-run guide. playing() reports which video the
 * online player is running, so each test can check which part plays after taps on the catalogue,
 * the buy prompt, favourites, sharing and comments. Tests also read results back through the app's
 * own Retrofit APIs and a request log file, so they depend on account and course state that
 * persists between calls in the same run.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.hls.play.WmOnlineNewPlayer;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartActivityTest {

    /** Signs in (unless account is null) from the app's start, then opens a course from the course tab's major list. */
    static Phone course(String account, String major, String name) {
        // Each branch must produce the Phone. The guest branch clears the token first so that a
        // sign-in left by an earlier test in the same process does not carry over.
        Phone phone;
        if (account != null) {
            phone = PassWordLoginActivtiyTest.signedIn(account, "standin-pass");
        } else {
            TokenUtil.resetToken();
            phone = new Phone().launch();
            phone.waitFor(5000); // the splash moves on to the guide by itself
            // Two Next taps and a Start tap walk the guide pages to the main screen, the same
            // sequence StartTest uses.
            phone.tap("Next");
            phone.tap("Next");
            phone.tap("Start");
        }
        // The course tab, the major and the course are all found by their visible text, so
        // renaming any of them in the app breaks every caller.
        phone.tap("课程");
        phone.tap(major);
        phone.tap(name);
        // Polls at most 20 times, 500 ms apart, so it gives up after about 10 seconds. If loading
        // never ends, the class assertion below is what fails.
        for (int i = 0; i < 20 && phone.find("tv_loading") != null; i++) phone.waitFor(500); // until the course is in
        assertEquals(PartActivity.class, phone.top().getClass());
        return phone;
    }

    /**
     * Returns the path of the video being played, or null when the player is not playing, so
     * callers can assert both which part plays and that nothing plays.
     */
    static String playing(Phone phone) {
        WmOnlineNewPlayer player = (WmOnlineNewPlayer) phone.top().findViewById(org.beltavio.wanmenuni.R.id.online_player);
        return player.isPlaying() ? player.getVideoPath() : null;
    }

    @Test
    public void aPaidPartStaysLockedForAUserWhoHasNotBoughtIt() {
        // This account, as the test expects it, has not bought the course, so the course opens on
        // its intro video.
        Phone phone = course("13800000001", "程序设计", "Python 数据分析");
        // The first argument is the failure message, so a failed check prints the actual path.
        assertTrue(playing(phone), playing(phone).contains("/video/c2-intro/"));
        phone.tap("目录");
        phone.tap("读取数据");
        // Picking a paid part raises the buy prompt instead of switching video, and the next
        // assertion confirms that the intro is still the one playing.
        assertEquals("这一课，值得拥有", ((android.widget.TextView) phone.find("alertTitle")).getText().toString());
        assertTrue(playing(phone).contains("/video/c2-intro/"));
        phone.tap("去购买");
        assertEquals(NewPayActivity.class, phone.top().getClass());
        // Back from checkout returns to the course screen, where the free preview part must play
        // without any prompt.
        phone.back();
        phone.tap("环境搭建"); // the free preview part
        assertTrue(playing(phone), playing(phone).contains("/video/c2p1/"));
        phone.back();
    }

    @Test
    public void signingInToBuyReloadsTheCourseAndABoughtPartPlaysAndIsRecorded() throws Exception {
        // Starts as a guest so that the buy button has to go through sign-in first.
        Phone phone = course(null, "程序设计", "Python 数据分析");
        phone.tap("目录");
        phone.tap("读取数据");
        phone.tap("去购买");
        phone.type("edit_name", "student@school.example"); // who has bought it
        phone.type("edit_password", "standin-pass");
        phone.tap("btn_login");
        // After sign-in the app must return to the course screen and reload it with the buyer's
        // rights, so the same paid part now opens with no dialog.
        phone.waitFor(1500);
        assertEquals(PartActivity.class, phone.top().getClass());
        phone.tap("读取数据");
        assertNull(phone.dialog());
        assertTrue(playing(phone), playing(phone).contains("/video/c2p2/"));
        phone.back();
        // The first entry of the viewing history fetched through the app's API must be the part
        // just watched.
        OnlineViewHistory last = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class)
                .request4OnlineViewHistoryList().toBlocking().first().get(0);
        assertEquals("c2", last.getCourseId());
        assertEquals("c2p2", last.getLectureId());
        // The log path comes from the standin.log system property. If the property is unset,
        // getProperty returns null and Paths.get throws.
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.log"))), StandardCharsets.UTF_8);
        assertTrue(log.contains("POST api.learning.example /4.0/data/fire-base 2")); // the watch report
    }

    @Test
    public void favouriteShareAndComment() {
        Phone phone = course("13800000001", "程序设计", "Java 编程入门");
        MainActivityApi api = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
        // The favourite toggles twice, and each tap is checked against the course record fetched
        // through the API, so the second tap must undo the first.
        phone.tap("iv_collect");
        assertEquals("已收藏", Phone.toast());
        assertTrue(api.getCourseById("c1").toBlocking().first().isFaved());
        phone.tap("iv_collect");
        assertFalse(api.getCourseById("c1").toBlocking().first().isFaved());

        phone.tap("iv_shared");
        // The first share of the day earns a reward dialog. After that dialog is closed, a second
        // share must show none.
        phone.tap("WeChat");
        phone.waitFor(1500);
        assertTrue(phone.texts(), phone.texts().contains("Shared successfully")); // the day's share reward
        phone.tap("btn_cancel_Sucdialog");
        phone.tap("iv_shared");
        phone.tap("WeChat");
        phone.waitFor(1500);
        assertNull(phone.dialog()); // paid once a day

        phone.tap("目录");
        phone.tap("变量与类型");
        phone.tap("评论");
        // Whitespace-only text is refused with a toast. Real text is then posted and appears next
        // to the signed-in user's name.
        phone.type("edit_content", "   ");
        phone.tap("btn_send");
        assertEquals("请输入评论内容", Phone.toast());
        phone.type("edit_content", "讲得很清楚");
        phone.tap("btn_send");
        phone.waitFor(1500);
        assertTrue(phone.texts(), phone.texts().contains("讲得很清楚") && phone.texts().contains("小明"));
    }

    @Test
    public void aPartWithoutCommentsSaysSo() {
        // A guest can open the comment tab of a free part, and an empty list shows a placeholder
        // text.
        Phone phone = course(null, "程序设计", "Python 数据分析");
        phone.tap("目录");
        phone.tap("环境搭建");
        phone.tap("评论");
        assertTrue(phone.texts(), phone.texts().contains("No comments yet"));
    }

    @Test
    public void aFinishedPartDoesNotStartAgainWhenTheScreenComesBack() {
        // Signs in first so that the settings screen can be reached and auto-play switched off
        // before any course opens.
        Phone phone = PassWordLoginActivtiyTest.signedIn("13800000001", "standin-pass");
        phone.tap("btn_settings");
        phone.tap("sb_auto_play"); // off
        phone.back();
        phone.tap("课程");
        phone.tap("程序设计");
        phone.tap("Python 数据分析");
        // The same loading wait as in course(), repeated because this test opens the course by
        // hand after changing settings.
        for (int i = 0; i < 20 && phone.find("tv_loading") != null; i++) phone.waitFor(500);
        phone.tap("目录");
        phone.tap("环境搭建");
        WmOnlineNewPlayer player = (WmOnlineNewPlayer) phone.find("online_player");
        // Seeking to 100 ms before the end finishes the part, and with auto-play off nothing must
        // follow it.
        player.seekTo(player.getDuration() - 100); // the seek bar to its end
        phone.waitFor(500);
        assertNull(playing(phone));
        // When the course screen comes back from checkout, the finished part must not start again.
        phone.tap("读取数据");
        phone.tap("去购买");
        assertEquals(NewPayActivity.class, phone.top().getClass());
        phone.back();
        assertNull(playing(phone));
        ConfigSettings.getInstance().setAutoPlay(true); // the settings object outlives the test
    }
}
