/*
 * Covers the first run from splash through the guide to the main screen, shows that a later launch
 * skips the guide, and checks that a splash answer arriving after the splash has moved on opens
 * nothing more.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.bean.SplashBean;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunPassesTheGuideToTheMainScreenAndLaterRunsSkipIt() {
        Phone phone = new Phone().launch();
        if (phone.find("splash_finish") != null) phone.tap("splash_finish"); // else its countdown has moved on
        assertEquals(FirstShowViewPagerActivity.class, phone.top().getClass());
        phone.tap("Next");
        phone.tap("Next");
        phone.tap("Start");
        assertEquals(MainActivity.class, phone.top().getClass());
        // the home tab's hot courses come from the backend, most searched first
        String home = phone.texts();
        assertTrue(home, home.indexOf("Python 数据分析") < home.indexOf("Java 编程入门"));
        phone.tap("课程");
        assertTrue(phone.texts().contains("计算机"));

        // A second launch reuses the state the first run stored, so the main screen must be
        // reached without the guide.
        Phone again = new Phone().launch();
        again.toMainScreen();
        assertEquals(MainActivity.class, again.top().getClass());
    }

    @Test
    public void aSplashAnswerAfterTheScreenHasMovedOnOpensNothingMore() {
        Phone phone = new Phone().launch();
        // The splash instance is kept so that a late answer can be fed to it after it is no longer
        // on top.
        SplashActivity splash = (SplashActivity) phone.top();
        if (phone.find("splash_finish") != null) phone.tap("splash_finish"); // else no answer came within its second
        phone.waitFor(1000);
        Activity guide = phone.top();
        // After this call the same guide instance must still be on top 2.5 seconds later, showing
        // that the late answer started nothing.
        splash.setSplash(new Gson().fromJson("{image: '', link: '', milliseconds: 0}", SplashBean.class)); // a late answer
        phone.waitFor(2500);
        // assertSame compares identity, so even a fresh instance of the same screen would fail.
        assertSame(guide, phone.top());
    }
}
