/*
 * Signs in as a third account, opens its bought courses and taps the English major. The course-set
 * screen must list that major's courses and none from another category.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseSetMealActivityTest {

    @Test
    public void aBoughtMajorInMyCoursesListsItsCourses() {
        Phone phone = PassWordLoginActivtiyTest.signedIn("13800000003", "standin-pass");
        phone.tap("我的");
        phone.tap("btn_my_course");
        phone.waitFor(1500);
        phone.tap("英语");
        phone.waitFor(1500);
        assertEquals(CourseSetMealActivity.class, phone.top().getClass());
        String shown = phone.texts();
        // The third check makes sure that a course from outside the major is not listed.
        assertTrue(shown, shown.contains("英语口语 30 讲") && shown.contains("英语听力直播课") && !shown.contains("日语五十音"));
    }
}
