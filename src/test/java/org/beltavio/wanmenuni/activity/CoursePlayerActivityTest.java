/*
 * Shared helpers start the app, open a live course from the live tab, answer the mobile-data
 * prompt and log in on the password screen. The other tests in the package reuse them. One test
 * signs a user up for a free live course, passes a note, and then finds that a paid course leads
 * to checkout. The other follows a live course as a second account and finds that this account's
 * notes are refused with a toast.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayerActivityTest {

    /** From the app's start, through the live tab, to a live course's screen (mobile data allowed). */
    static Phone openLive(String name) {
        TokenUtil.resetToken(); // test methods share the app's statics
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.tap("直播");
        phone.tap(name);
        assertEquals(CoursePlayerActivity.class, phone.top().getClass());
        allowMobileData(phone);
        return phone;
    }

    /** The player asks before it streams over mobile data, as it does on this host. */
    static void allowMobileData(Phone phone) {
        // Taps only when a dialog is up and the screen carries the mobile-data text, so it can be
        // called after any step whether or not the prompt appeared.
        if (phone.dialog() != null && phone.texts().contains("正在使用移动流量")) phone.tap("确认");
    }

    static void logIn(Phone phone, String account) {
        phone.type("edit_name", account);
        phone.type("edit_password", "standin-pass");
        phone.tap("btn_login");
        // Logging in returns to the player, which may ask about mobile data again.
        allowMobileData(phone);
    }

    @Test
    public void signUpForAFreeLiveCourseThenPassANoteWhileAPaidOneGoesToCheckout() {
        Phone phone = openLive("直播：Java 并发编程");
        // The first argument is the failure message, so a failed check prints every text on
        // screen.
        assertTrue(phone.texts(), phone.texts().contains("李明"));
        phone.tap("btn_sign");
        assertEquals(PassWordLoginActivtiy.class, phone.top().getClass());
        logIn(phone, "13800000001");
        assertEquals(CoursePlayerActivity.class, phone.top().getClass());
        phone.tap("btn_sign");
        assertTrue(phone.texts(), phone.texts().contains("确认报名吗？"));
        phone.tap("确认");
        allowMobileData(phone);
        // After confirming, the sign-up block is hidden and the channel reports itself paid.
        assertEquals(View.GONE, phone.top().findViewById(org.beltavio.wanmenuni.R.id.layout_baoming).getVisibility());
        assertTrue(((CoursePlayerActivity) phone.top()).mChannel.isPaid());

        phone.tap("纸条");
        phone.type("edit_paper", "老师好，计数器要加锁吗？");
        phone.tap("btn_send");
        assertTrue(phone.texts(), phone.texts().contains("老师好，计数器要加锁吗？"));
        // A resend button that is absent counts as hidden, so the check passes whether the view
        // was removed or only hidden.
        assertEquals(View.GONE, phone.find("btn_resend") == null ? View.GONE : phone.find("btn_resend").getVisibility());
        // A sent note clears the edit box.
        assertEquals("", ((android.widget.TextView) phone.find("edit_paper")).getText().toString());

        phone.back();
        phone.tap("英语听力直播课");
        allowMobileData(phone);
        phone.tap("btn_sign");
        assertEquals(NewPayActivity.class, phone.top().getClass());
    }

    @Test
    public void aVipFollowsALiveToPassNotesButAMutedOneIsStopped() {
        Phone phone = openLive("直播：Java 并发编程");
        phone.tap("iv_collect");
        logIn(phone, "student@school.example");
        phone.tap("纸条");
        // Before following, this account's note tab has no edit box.
        assertEquals(null, phone.find("edit_paper"));
        phone.tap("详情");
        phone.tap("iv_collect");
        phone.tap("纸条");
        phone.type("edit_paper", "我也想问");
        phone.tap("btn_send");
        // The account is muted: sending only shows the toast.
        assertEquals("您已关进小黑屋，暂时无法发言，请稍作休息", ShadowToast.getTextOfLatestToast());
        // The refused note stays in the box instead of being cleared.
        assertEquals("我也想问", ((android.widget.TextView) phone.find("edit_paper")).getText().toString());
    }
}
