/*
 * Drives the home tab end to end under Robolectric through the Phone helper, tapping views by id
 * or visible text and asserting which activity ends up on top. The static helpers home, logIn and
 * backHome are reused by other test classes. opens chains a tap, a class check and a return home,
 * so each entry is tried from the main screen. Check-in and continue-watching state lives on the
 * backend, so those tests prove it by launching a fresh Phone and reading the state back.
 */
package org.beltavio.wanmenuni.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.BeVIPActivity;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.ImageTextActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.SearchActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.activity.base.BaseTabPagerActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /** Starts the app signed out and passes the splash (and the guide on a first run) to the home tab. */
    public static Phone home() {
        // Clears the stored token first because test methods share the JVM, so a session left by
        // an earlier test would otherwise carry into this launch.
        TokenUtil.resetToken();
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        // Fails at once if the splash or guide did not hand over to MainActivity, so every caller
        // can assume the home tab is on top.
        assertEquals(MainActivity.class, phone.top().getClass());
        return phone;
    }

    /** Signs in on the login screen that is on top, then goes back to the home tab. */
    public static void logIn(Phone phone, String account) {
        // Precondition: a login screen with these field ids is on top, reached because the caller
        // just tapped an entry that requires login.
        phone.type("edit_name", account);
        phone.type("edit_password", "standin-pass");
        phone.tap("btn_login");
        // Taps the tab labelled 首页 so the caller continues from the home tab whatever screen the
        // login left on top.
        phone.tap("首页");
    }

    public static void backHome(Phone phone) {
        // Presses back at most four times and stops as soon as MainActivity is on top; the cap
        // ends the loop even if a screen never returns, leaving a deeper stack as it is.
        for (int i = 0; i < 4 && !(phone.top() instanceof MainActivity); i++) phone.back();
    }

    private static void opens(Phone phone, String idOrText, Class<? extends Activity> screen) {
        phone.tap(idOrText);
        // The tapped id or text is the assertion message, so a failure names the entry that opened
        // the wrong screen.
        assertEquals(idOrText, screen, phone.top().getClass());
        backHome(phone);
    }

    @Test
    public void homeShowsTheBackendsContentAndEachEntryOpensItsScreen() {
        Phone phone = home();
        String texts = phone.texts();
        for (String shown : new String[]{"Python 数据分析", "会计基础专项训练", "数据结构答疑", "精选套餐", "编程好课", "微观经济学原理"}) {
            assertTrue(shown, texts.contains(shown));
        }
        // the banner shown now: a live course, a recorded course, a web page, as the seed's links say
        ViewPager banners = (ViewPager) ((ViewGroup) phone.find("rollPagerView")).getChildAt(0);
        // The array order must match the banner order, because the pager's current item index
        // picks the expected screen; for example, item 1 expects PartActivity.
        Class<?>[] bannerScreens = {CoursePlayerActivity.class, PartActivity.class, WebViewActivity.class};
        opens(phone, "banner_image", (Class<? extends Activity>) bannerScreens[banners.getCurrentItem()]);
        // This entry is checked by the course id held by the opened PartActivity, not only by its
        // class.
        phone.tap("img_adv");
        assertEquals("c4", ((PartActivity) phone.top()).courseId);
        backHome(phone);
        opens(phone, "Python 数据分析", PartActivity.class);
        opens(phone, "clear_able_edit_text", SearchActivity.class);
        opens(phone, "tv_imagetext", ImageTextActivity.class);
        opens(phone, "beVip", BeVIPActivity.class);
        opens(phone, "home_package", BaseTabPagerActivity.class);
        opens(phone, "tv_more", BaseTabPagerActivity.class);
        opens(phone, "home_yugao", WebViewActivity.class);
        // Signed out, both the download entry and the activation-code entry are expected to land
        // on the password login screen.
        opens(phone, "btn_download", PassWordLoginActivtiy.class);
        opens(phone, "btn_activeCode", PassWordLoginActivtiy.class);
        opens(phone, "数据结构答疑", CoursePlayerActivity.class);
        // No class is asserted here; the step passes when an iv_type view exists on whatever
        // screen opens.
        phone.tap("tv_morespecial");
        assertTrue(phone.find("iv_type") != null);
    }

    @Test
    public void checkInAsksToLogInThenCountsOncePerDay() {
        Phone phone = home();
        // Signed out, check-in has to route to login before any reward can happen.
        phone.tap("checkin");
        assertEquals(PassWordLoginActivtiy.class, phone.top().getClass());
        logIn(phone, "13800000001");
        phone.tap("checkin");
        assertTrue(phone.dialog() != null);
        phone.tap("btn_cancel_Sucdialog");
        // After the reward dialog closes, find returns null, so the entry is gone from the view
        // tree rather than just hidden.
        assertNull(phone.find("checkin"));
        // the next start asks for today's tasks, finds the check-in done and keeps the entry hidden
        Phone again = new Phone().launch();
        again.toMainScreen();
        assertNull(again.find("checkin"));
    }

    @Test
    public void continueWatchingOffersTheLatestOnlineHistory() {
        Phone phone = home();
        // Tapping download while signed out opens the login screen that logIn expects.
        phone.tap("btn_download");
        logIn(phone, "13800000003");
        // The two histories are saved directly through the API and blocked on, so both exist on
        // the backend before the relaunch; c6 is saved second and is the one the button must
        // offer.
        UserApi api = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class);
        for (String[] h : new String[][]{{"c1", "Java 编程入门"}, {"c6", "微观经济学原理"}}) {
            Map<String, Object> history = new HashMap<>();
            history.put("type", "record");
            history.put("courseId", h[0]);
            history.put("courseName", h[1]);
            history.put("offset", 30);
            api.saveOnlineViewHistory(history).toBlocking().first();
        }
        Phone again = new Phone().launch();
        again.toMainScreen();
        // The button is found by its full text, which ends with the course name of the latest
        // history.
        again.tap("继续上次观看：微观经济学原理");
        assertEquals("c6", ((PartActivity) again.top()).courseId);
    }
}
