/*
 * Robolectric tests that open MainEntranceActivity with an explicit intent through Phone.open and
 * then drive it with taps on ids or visible texts. Helpers sign in through the entrance form, open
 * the navigation drawer by call, and click list rows through their AdapterView so item listeners
 * fire. The tests cover sign-in, genre and major browsing, liking a course, a topic's quiz and its
 * marking, feedback messages and two sign-up routes. Each checks the top activity class, the
 * visible texts or the latest toast.
 */
package org.beltavio.wanmenuni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's screens. Nothing in the current program routes to them, so each screen starts
 * where the host starts it: the entrance screen, MainEntranceActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * The application serves as the intent's context, because no activity exists yet when the
     * entrance screen is opened.
     */
    private static Phone entrance() {
        return new Phone().open(new Intent(RuntimeEnvironment.getApplication(), MainEntranceActivity.class));
    }

    /**
     * login_button is tapped both before and after the fields are filled; the wait covers the
     * sign-in request before the caller inspects the top screen.
     */
    private static Phone signedIn(String account) {
        Phone phone = entrance();
        phone.tap("login_button");
        phone.type("login_email", account);
        phone.type("login_password", "standin-pass");
        phone.tap("login_button");
        phone.waitFor(300);
        return phone;
    }

    /** Taps the row of a list that shows this text. */
    private static void tapRow(Phone phone, String text) {
        // find can return a text view deep inside a row, so the loop climbs to the direct child of
        // the AdapterView; a text that is not shown, or a view with no AdapterView above it, ends
        // in an exception.
        View row = phone.find(text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The row's adapter position and item id are passed to performItemClick, so the list's
        // OnItemClickListener fires as for a real tap.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        phone.waitFor(300);
    }

    /**
     * The drawer is opened by call rather than by swipe, and settle lets the open complete before
     * rows are searched.
     */
    private static void openDrawer(Phone phone) {
        ((DrawerLayout) phone.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        phone.settle();
    }

    @Test
    public void logInOpensTheRecommendationsAndAWrongPasswordIsRefused() {
        Phone phone = signedIn("13800000001");
        assertEquals(GenreActivity.class, phone.top().getClass());
        // new courses by date, hot ones by searches, from the backend's seed
        String home = phone.texts();
        // texts() lists texts in view-tree order, so a smaller index means the first title is
        // shown before the second.
        assertTrue(home, home.indexOf("Python 数据分析") < home.indexOf("Java 编程入门"));

        // A second Phone opens a new entrance screen for the wrong-password attempt.
        Phone again = entrance();
        again.tap("login_button");
        again.type("login_email", "13800000001");
        again.type("login_password", "wrong-pass");
        again.tap("login_button");
        again.waitFor(300);
        assertEquals(MainEntranceActivity.class, again.top().getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGenresMajorListsItsCoursesWhichCanBeLikedIntoMyCourses() {
        Phone phone = signedIn("13800000003");
        phone.back(); // the new-message notice
        openDrawer(phone);
        tapRow(phone, "计算机");
        tapRow(phone, "程序设计");
        assertEquals(MajorActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("Java 编程入门"));
        // After the wait covers the request, the same screen must show the label 取消收藏.
        phone.tap("收藏");
        phone.waitFor(300);
        assertTrue(phone.texts(), phone.texts().contains("取消收藏"));

        phone.back();
        openDrawer(phone);
        // The course liked above must now be listed under the drawer's 我的课程 row.
        tapRow(phone, "我的课程");
        assertTrue(phone.texts(), phone.texts().contains("Java 编程入门"));
        openDrawer(phone);
        tapRow(phone, "我的视频");
        // The expected toast is read from the app's own string resource, so the check follows any
        // change of wording.
        assertEquals(phone.top().getString(R.string.no_local_video_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstGenreChosenInTheDrawerNamesTheScreen() {
        Phone phone = signedIn("13800000003");
        // The same notice as in the test above is dismissed before the drawer is used.
        phone.back();
        openDrawer(phone);
        tapRow(phone, "计算机");
        // The cast assumes GenreActivity is on top; the title comes from its support action bar.
        assertEquals("计算机", ((GenreActivity) phone.top()).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aCoursesTopicLeadsToItsQuizWhichIsMarked() {
        Phone phone = signedIn("student@school.example");
        // Dismisses the notice so the course title on the screen below can be tapped.
        phone.back();
        phone.tap("Java 编程入门");
        assertEquals(CourseActivity.class, phone.top().getClass());
        tapRow(phone, "第一章 基础语法");
        assertEquals(TopicActivity.class, phone.top().getClass());
        phone.tap("练习");
        phone.waitFor(300);
        assertEquals(QuizActivity.class, phone.top().getClass());
        // row 0 is the question; question 1's right answer is its first option, question 2's its second
        answer(phone, 0, 1);
        answer(phone, 1, 3);
        phone.tap("提交");
        phone.waitFor(300);
        // find returns the first shown view with this id, which is on the current page, because
        // shown() skips ViewPager pages that are off screen.
        assertEquals("正确", ((TextView) phone.find("question_result")).getText().toString());
        ((ViewPager) phone.find("question_pager")).setCurrentItem(1); // a swipe to question 2
        phone.settle();
        // After the page change, the same lookup finds the second page's result view.
        assertEquals("错误", ((TextView) phone.find("question_result")).getText().toString());
    }

    /**
     * Picks the pager child at index question, so the pages must be laid out in order; row is used
     * as child index, position and id alike.
     */
    private static void answer(Phone phone, int question, int row) {
        ViewGroup pager = (ViewGroup) phone.top().findViewById(R.id.question_pager);
        ListView list = (ListView) pager.getChildAt(question).findViewById(R.id.question);
        list.performItemClick(list.getChildAt(row), row, row);
        phone.settle();
    }

    @Test
    public void theMessagesAreReadAndAnsweredInFeedback() {
        Phone phone = signedIn("13800000001");
        phone.tap("查看");
        assertEquals(FeedbackActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("欢迎来到Beltavio 大学"));
        phone.type("messageInput", "视频能下载吗？");
        phone.tap("发送");
        phone.waitFor(300);
        assertTrue(phone.texts().contains("视频能下载吗？"));
    }

    @Test
    public void aPhoneSignUpChecksTheTextedCodeAndEndsOnTheGenres() throws Exception {
        Phone phone = entrance();
        phone.tap("signup_button");
        assertEquals(NormalSignUpActivity.class, phone.top().getClass());
        phone.type("phone", "13900001111");
        phone.tap("sendVerification");
        phone.waitFor(300);
        // A wrong code first, to see the refusal toast before the real code is typed.
        phone.type("verificationCode", "0000");
        phone.tap("mobileNext");
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        // smsCode reads the newest code logged for this number, which is why the send step above
        // is followed by a wait.
        phone.type("verificationCode", Phone.smsCode("13900001111"));
        phone.tap("mobileNext");
        assertEquals(SignUpInfoActivity.class, phone.top().getClass());
        phone.type("name", "小林");
        phone.type("password", "standin-pass");
        phone.tap("完成");
        phone.waitFor(300);
        assertEquals(SignUpSuccessActivity.class, phone.top().getClass());
        phone.tap("开始学习");
        phone.waitFor(300);
        assertEquals(GenreActivity.class, phone.top().getClass());

        // Signing in again with the new number and password shows that the account was stored.
        Phone again = signedIn("13900001111");
        assertEquals(GenreActivity.class, again.top().getClass());
    }

    @Test
    public void aRenrenAccountSignsUpOnceThenSignsStraightIn() throws Exception {
        Phone phone = entrance();
        phone.tap("renren_login_button");
        phone.waitFor(300);
        assertEquals(SignupActivity.class, phone.top().getClass());
        phone.type("user_number_content", "13900002222");
        phone.type("user_password_content", "secret-2");
        phone.type("user_repeat_password_content", "secret-2");
        // Each tap of confirm_signup meets the next rule in turn: the name, then the terms box,
        // then the request that leads to the code.
        phone.tap("confirm_signup");
        // the platform's screen name is prefilled, and the rules refuse it
        assertTrue(phone.texts().contains(phone.top().getString(R.string.invalid_name)));
        phone.tap("确定");
        phone.type("username_content", "小林二");
        phone.tap("confirm_signup");
        assertTrue(phone.texts().contains(phone.top().getString(R.string.terms_not_checked)));
        phone.tap("确定");
        phone.tap("terms_checkbox");
        phone.tap("confirm_signup");
        phone.waitFor(300);
        phone.type("sms_verification_code", Phone.smsCode("13900002222"));
        phone.tap("verifyButton");
        phone.waitFor(300);
        assertEquals(GenreActivity.class, phone.top().getClass());

        // The second Renren login, with nothing typed, must go straight to GenreActivity.
        Phone again = entrance();
        again.tap("renren_login_button");
        again.waitFor(300);
        assertEquals(GenreActivity.class, again.top().getClass());
    }
}
