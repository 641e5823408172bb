/*
 * Checks how links reach screens: push messages delivered through the push agent, data URIs on
 * intents to MainActivity, and the app's own-scheme links inside a WebView page. push and open
 * deliver a link and then call settle, so the screen it produces is on top before any assertion. A
 * live link shows a float bar with go and cancel buttons, while other pushed links wait in a
 * notification whose saved intent the test starts by hand.
 */
package org.beltavio.wanmenuni.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.SettingsActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.fragment.main.MainFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilTest {

    /**
     * Builds a custom-display message whose url extra carries the link and delivers it directly
     * through the push agent.
     */
    private static void push(Phone phone, String url) {
        UMessage message = new UMessage();
        message.display_type = "custom";
        message.custom = "新课上线";
        message.extra = Collections.singletonMap("url", url);
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(message);
        phone.settle();
    }

    private static void open(Phone phone, String link) {
        // Starts MainActivity from whatever activity is on top, with the link as its data.
        phone.top().startActivity(new Intent(phone.top(), MainActivity.class).setData(Uri.parse(link)));
        phone.settle();
    }

    @Test
    public void pushMessagesReachTheAppsDeepLinks() {
        Phone phone = MainFragmentTest.home();
        // in the foreground a live push shows the float bar, whose button opens the live course
        push(phone, "beltavio://live/push?id=l1&title=Java 并发");
        // The title is expected without the space it had in the link.
        assertTrue(phone.texts().contains("Java并发"));
        phone.tap("btn_go_to_live");
        assertEquals("l1", ((CoursePlayerActivity) phone.top()).channelId);
        MainFragmentTest.backHome(phone);
        // any other link waits in a notification that opens the main screen with it
        push(phone, "beltavio://course?cid=c3");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Takes the last notification, the one this push just posted.
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("新课上线", shadowOf(notification).getContentText().toString());
        // The notification is not tapped; the intent saved in its pending intent is started from
        // the top activity instead.
        phone.top().startActivity(shadowOf(notification.contentIntent).getSavedIntent());
        phone.settle();
        assertEquals("c3", ((PartActivity) phone.top()).courseId);
    }

    @Test
    public void deepLinksInTheMainScreensIntentOpenTheirScreens() {
        Phone phone = MainFragmentTest.home();
        open(phone, "beltavio://jump/my");
        // The my link lands on the mine tab while signed out, where the login button is shown.
        assertTrue(phone.find("btn_login") != null);
        open(phone, "beltavio://webview?url=https://api.school.example/web/know&title=学习币");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertEquals("https://api.school.example/web/know", phone.top().getIntent().getStringExtra("url"));
        assertEquals("学习币", phone.top().getIntent().getStringExtra("title"));
        // a page's own-scheme link opens its screen; any other link stays in the page
        WebView page = (WebView) phone.find("webview");
        WebViewClient client = shadowOf(page).getWebViewClient();
        // An https link returns false and loads inside the page; the app's scheme returns true and
        // opens the course screen.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://api.school.example/web/faq"));
        assertTrue(client.shouldOverrideUrlLoading(page, "beltavio://course?cid=c5"));
        phone.settle();
        assertEquals("c5", ((PartActivity) phone.top()).courseId);
        MainFragmentTest.backHome(phone);
        open(phone, "beltavio://live/push?id=l3&title=经济学热点解读");
        // Cancel dismisses the live bar, so its go button is gone.
        phone.tap("btn_cancel");
        assertNull(phone.find("btn_go_to_live"));
        // close finishes the screen that got the link
        Activity before = phone.top();
        open(phone, "beltavio://close?msg=再见");
        // The close link finishes the MainActivity instance it was delivered to, so the activity
        // that was on top before is on top again.
        assertSame(before, phone.top());
    }

    @Test
    public void aJumpLinkOpensTheSettingsScreen() {
        Phone phone = MainFragmentTest.home();
        open(phone, "beltavio://jump/setting");
        assertEquals(SettingsActivity.class, phone.top().getClass());
    }
}
