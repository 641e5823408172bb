/*
 * Signs in and opens the activation-code screen. An emptied box must keep the submit button
 * disabled, and a submitted code must stay on the same screen with a refusal message.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.beltavio.wanmenuni.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An activation code; the backend issues none, so every code is refused. */
@RunWith(RobolectricTestRunner.class)
public class LearningCodeActivityTest {

    @Test
    public void aCodeTheBackendNeverIssuedIsRefusedAndAnEmptyOneIsNotSent() {
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.signIn("13800000001", "standin-pass");
        phone.tap("tv_learn_code");
        phone.type("edit_number", "X");
        // Typing and then clearing the box checks that the button is disabled again, and not just
        // disabled at the start.
        phone.type("edit_number", "");
        assertFalse(phone.find("btn_login").isEnabled());
        phone.type("edit_number", "WM-2026-0001");
        phone.tap("btn_login");
        // A refused code keeps the user on this screen and shows the backend's message in tv_msg.
        assertEquals(LearningCodeActivity.class, phone.top().getClass());
        assertEquals("激活码无效或已被使用", ((android.widget.TextView) phone.find("tv_msg")).getText().toString());
    }
}
