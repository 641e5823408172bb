/*
 * Walks from the splash and guide into the course tab and checks the course list's paging,
 * filters, sort order and category drawer. The list helper re-reads the adapter after every wait,
 * so each count reflects the presenter's latest answer.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.adapter.CourseRecyclerViewAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    /**
     * Waits before reading so that the delayed presenter answer has reached the adapter; callers
     * call it again after each action instead of keeping the adapter.
     */
    private static CourseRecyclerViewAdapter list(Phone phone) {
        phone.waitFor(1500); // the presenter hands answers on a second late
        return (CourseRecyclerViewAdapter) ((RecyclerView) phone.find("recycler_view")).getAdapter();
    }

    @Test
    public void theCourseTabOpensFilteredPagedCourseLists() {
        Phone phone = new Phone().launch();
        phone.waitFor(5000); // the splash moves on to the guide by itself
        phone.tap("Next");
        phone.tap("Next");
        phone.tap("Start");
        phone.tap("课程");
        phone.tap("All courses");
        assertEquals(CourseActivity.class, phone.top().getClass());
        // The first page holds 10 courses; scrolling far past the end loads the remaining 4,
        // giving 14.
        assertEquals(10, list(phone).getItemCount());
        ((RecyclerView) phone.find("recycler_view")).scrollBy(0, 100000);
        assertEquals(14, list(phone).getItemCount());
        ((RecyclerView) phone.find("recycler_view")).scrollBy(0, 100000);
        // A second scroll adds nothing, so the count stays 14 and the no-more-data toast shows.
        assertEquals(14, list(phone).getItemCount());
        assertEquals("没有更多数据了", Phone.toast());

        phone.tap("tv_more");
        phone.tap("tv_free");
        // The free filter narrows the 14 courses to 6.
        assertEquals(6, list(phone).getItemCount());
        phone.tap("tv_all");
        phone.tap("tv_descending");
        // Back on all courses, descending order puts this course first.
        assertEquals("英语写作专项训练", list(phone).getItemAt(0).getName());

        phone.tap("tv_course_sort"); // the drawer holds the course tab's categories
        phone.tap("语言");
        // The language category holds 5 courses, and tapping one of them opens its parts.
        assertEquals(5, list(phone).getItemCount());
        phone.tap("日语五十音");
        assertEquals(PartActivity.class, phone.top().getClass());
    }
}
