/*
 * Exercises the mine tab and the screens it opens, with each test first signing in through
 * signedIn. Changes are checked by going back and reopening a screen, by reading view state, or by
 * querying ConfigSettings and the toast shadow. toast() reads both plain and custom-view toasts.
 * watched() posts view history straight to the backend in the shape the player sends, so the
 * history and certificate tests need no playback.
 */
package org.beltavio.wanmenuni.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.CertificateDetailsActivity;
import org.beltavio.wanmenuni.activity.CourseSetMealActivity;
import org.beltavio.wanmenuni.activity.UserFeedBackActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.activity.WeiXinTwoCode;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Starts the app, passes the first-run guide and signs in on the mine tab as a user does. */
    public static Phone signedIn(String account) {
        TokenUtil.resetToken(); // test methods share the JVM: each starts signed out
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.signIn(account, "standin-pass");
        return phone;
    }

    /** The text of the latest toast, a plain one or the app's own (CommonUI) with its text view. */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // ShadowToast gives text only for plain text toasts, so a toast whose text is null was
        // built with a custom view and its text is read from that view's content TextView. With no
        // toast at all this returns null, which the certificate test's polling loop depends on.
        if (t == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return ((android.widget.TextView) t.getView().findViewById(org.beltavio.wanmenuni.R.id.content)).getText().toString();
    }

    /** What the course player reports when a part is watched. */
    static void watched(String courseId, String courseName, String partId) {
        // The part id is also sent as the part name, and no offset is sent, unlike the home tab's
        // continue-watching test.
        Map<String, Object> history = new HashMap<>();
        history.put("type", "record");
        history.put("courseId", courseId);
        history.put("courseName", courseName);
        history.put("partId", partId);
        history.put("partName", partId);
        RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class).saveOnlineViewHistory(history).toBlocking().first();
    }

    @Test
    public void favouritesListFollowedCoursesAndDeletingUnfollowsThem() {
        Phone phone = signedIn("13800000003");
        phone.tap("btn_view_collection");
        // The screen's texts serve as the assertion message, so a failure shows what was actually
        // listed.
        assertTrue(phone.texts(), phone.texts().contains("Java 编程入门") && phone.texts().contains("微观经济学原理"));
        phone.tap("tv_edit");
        // Select all followed by delete removes every favourite, so the reopened list must be
        // empty and its empty view visible.
        phone.tap("select_all");
        phone.tap("tv_delete");
        // Going back and reopening the screen forces the list to reload rather than relying on the
        // edited adapter.
        phone.back();
        phone.tap("btn_view_collection");
        assertFalse(phone.texts(), phone.texts().contains("Java 编程入门"));
        assertEquals(View.VISIBLE, phone.find("empty_view_stared").getVisibility());
    }

    @Test
    public void myCoursesListBoughtMajorsPackagesAndSingleCourses() {
        Phone phone = signedIn("13800000003");
        phone.tap("btn_my_course");
        String list = phone.texts();
        // Section order is checked by index positions: the first name must come before the
        // package, and the package before the single course.
        assertTrue(list, list.indexOf("英语") < list.indexOf("经管套餐") && list.indexOf("经管套餐") < list.indexOf("日语五十音"));
        assertTrue(list, list.contains("180天"));
        // a course a bought major opened is listed under the major, not again on its own
        assertFalse(list, list.contains("英语口语 30 讲"));
        // Tapping the package opens its set-meal screen, which must list the courses it contains.
        phone.tap("经管套餐");
        assertEquals(CourseSetMealActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("微观经济学原理"));
    }

    @Test
    public void historyShowsWatchedCoursesAndClearEmptiesIt() {
        Phone phone = signedIn("13800000001");
        // History is posted before the list is opened, so the list's first load already includes
        // it.
        watched("c4", "英语口语 30 讲", "c4p1");
        phone.tap("btn_view_history");
        assertTrue(phone.texts(), phone.texts().contains("英语口语 30 讲"));
        phone.tap("action_clear");
        // Confirms the clear dialog; the list is then reopened to see the result as reloaded.
        phone.tap("确认");
        phone.back();
        phone.tap("btn_view_history");
        assertFalse(phone.texts(), phone.texts().contains("英语口语 30 讲"));
    }

    @Test
    public void checkInRewardsOnceAndTheTasksShowItDone() {
        Phone phone = signedIn("13800000001");
        // The open-task count is read before and after check-in (4 then 3), so check-in is counted
        // as one of the tasks.
        assertEquals("4", ((android.widget.TextView) phone.find("tv_task_number")).getText().toString());
        phone.tap("checkin");
        assertNotNull("the reward dialog", phone.dialog());
        phone.back();
        // A missing check-in view is treated as GONE, so the step passes whether the entry was
        // removed or only hidden.
        assertEquals(View.GONE, phone.find("checkin") == null ? View.GONE : phone.find("checkin").getVisibility());
        assertEquals("3", ((android.widget.TextView) phone.find("tv_task_number")).getText().toString());
        phone.tap("btn_task");
        assertEquals("已完成", ((android.widget.TextView) phone.find("tv_sign")).getText().toString());
        // The finished task is shown disabled, so it cannot be claimed a second time.
        assertFalse(phone.find("tv_sign").isEnabled());
    }

    @Test
    public void aCertificateIsPassedOnceTheLastPartIsWatched() {
        Phone phone = signedIn("student@school.example");
        // Reporting part c2p3 as watched is what this test relies on to make the course's
        // certificate available.
        watched("c2", "Python 数据分析", "c2p3");
        phone.tap("btn_certificate");
        phone.tap("Python 数据分析");
        assertEquals(CertificateDetailsActivity.class, phone.top().getClass());
        phone.tap("iv_down");
        // Polls up to 50 times, 200 ms apart (about 10 seconds), until any toast appears, because
        // the save result does not arrive at once.
        for (int i = 0; i < 50 && toast() == null; i++) phone.waitFor(200);
        assertTrue(toast(), toast().startsWith("图片已保存到"));
    }

    @Test
    public void settingsKeepTheSwitchesAndClearTheCache() {
        Phone phone = signedIn("13800000001");
        phone.tap("btn_settings");
        assertEquals("13800000001", ((android.widget.TextView) phone.find("tv_user_id")).getText().toString());
        // A single tap turns push off; the result is read from ConfigSettings rather than from the
        // switch view.
        phone.tap("sb_receive_push_msg");
        assertFalse(ConfigSettings.getInstance().isReceivePushMsg());
        phone.tap("btn_clear_cache");
        // After clearing, the cache size label must read 0K.
        assertEquals("0K", ((android.widget.TextView) phone.find("cache_size")).getText().toString());
    }

    @Test
    public void feedbackChatShowsTheSentMessage() {
        Phone phone = signedIn("13800000001");
        phone.tap("btn_feedback");
        assertEquals(UserFeedBackActivity.class, phone.top().getClass());
        phone.type("edit_content", "视频打不开");
        phone.tap("btn_send");
        assertTrue(phone.texts(), phone.texts().contains("视频打不开"));
    }

    @Test
    public void sharingTheAppRewardsOncePerDay() {
        Phone phone = signedIn("student@school.example");
        phone.tap("btn_share");
        // The first share of the day shows a reward dialog; the repeat below must show none.
        phone.tap("WeChat");
        assertNotNull("the reward dialog", phone.dialog());
        phone.back();
        phone.tap("btn_share");
        phone.tap("WeChat");
        assertNull("no second reward today", phone.dialog());
    }

    @Test
    public void aboutOpensTheWeChatCodeAndQuestionsTheFaq() {
        Phone phone = signedIn("13800000001");
        phone.tap("btn_about");
        phone.tap("WeChat");
        assertEquals(WeiXinTwoCode.class, phone.top().getClass());
        // Two backs are needed, one for the code screen and one for the about screen, to get back
        // to the mine tab where the FAQ entry is.
        phone.back();
        phone.back();
        phone.tap("btn_wenti");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("常见问题"));
    }
}
