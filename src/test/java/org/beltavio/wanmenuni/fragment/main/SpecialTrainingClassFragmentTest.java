/*
 * Checks the special training class tab, reusing MainFragmentTest's home, logIn and backHome
 * helpers. Following requires login, and the follow is stored on the backend and read back after a
 * fresh launch. The class grid opens a course page for a recorded class and a player for a live
 * class.
 */
package org.beltavio.wanmenuni.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialTrainingClassFragmentTest {

    @Test
    public void followingASpecialClassNeedsLoginAndIsKeptByTheBackend() {
        Phone phone = MainFragmentTest.home();
        phone.tap("特训班");
        assertTrue(phone.texts().contains("/3"));
        phone.tap("fav");
        assertEquals(PassWordLoginActivtiy.class, phone.top().getClass());
        MainFragmentTest.logIn(phone, "13800000001");
        phone.tap("特训班");
        // After login the follow box starts unchecked, so the next tap is the one that sets it.
        assertFalse(((CheckBox) phone.find("fav")).isChecked());
        phone.tap("fav");
        assertTrue(((CheckBox) phone.find("fav")).isChecked());
        // a new start reads the follow back from the backend
        Phone again = new Phone().launch();
        again.toMainScreen();
        again.tap("特训班");
        assertTrue(((CheckBox) again.find("fav")).isChecked());
        // the grid lists every class; a recorded one opens its course page, a live one its player
        again.tap("iv_type");
        again.tap("英语写作专项训练");
        // The recorded class is identified by the course id held by the PartActivity it opens.
        assertEquals("c8", ((PartActivity) again.top()).courseId);
        MainFragmentTest.backHome(again);
        again.tap("会计实务系列直播");
        // The live class is checked only by the player's class.
        assertEquals(CoursePlayerActivity.class, again.top().getClass());
    }
}
