/*
 * Covers the search screen reached from the home search box: hot searches ordered by count,
 * results for a word, the empty view, and the history of searched words with single and full
 * deletion. search() and searchFor() share the steps. The history order depends on the order in
 * which words were searched.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.fragment.main.MainFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Tapping the home screen's search box opens a separate search activity rather than searching
     * in place.
     */
    private static Phone search() {
        Phone phone = MainFragmentTest.home();
        phone.tap("clear_able_edit_text");
        assertEquals(SearchActivity.class, phone.top().getClass());
        return phone;
    }

    private static void searchFor(Phone phone, String text) {
        phone.type("clear_able_edit_text", text);
        phone.tap("btn_search");
    }

    @Test
    public void searchByNameShowsMatchesKeepsTheWordAndOpensTheCourse() {
        Phone phone = search();
        // hot searches, most searched first
        String hot = phone.texts();
        assertTrue(hot, hot.indexOf("Python 数据分析") < hot.indexOf("算法与数据结构"));
        searchFor(phone, "java");
        // Results for one word include live entries as well as courses.
        assertTrue(phone.texts().contains("直播：Java 并发编程"));
        phone.tap("Java 编程入门");
        // Opening a result passes its course id to the course screen.
        assertEquals("c1", ((PartActivity) phone.top()).courseId);
        phone.back();
        searchFor(phone, "没有这门课");
        // A word with no match shows the empty view rather than an empty list.
        assertEquals(View.VISIBLE, phone.top().findViewById(org.beltavio.wanmenuni.R.id.empty_view).getVisibility());
        // an emptied box shows the hot list again with the words searched before, newest first
        phone.type("clear_able_edit_text", "");
        String history = phone.texts();
        assertTrue(history, history.indexOf("没有这门课") < history.indexOf("java"));
        // Tapping a word in the history searches for it again.
        phone.tap("java");
        assertTrue(phone.texts().contains("Java 编程入门"));
    }

    @Test
    public void backFromTheResultsShowsTheHotSearchesAgain() {
        // Back from the results returns to the hot list, not to the home screen.
        Phone phone = search();
        searchFor(phone, "java");
        phone.back();
        assertEquals(SearchActivity.class, phone.top().getClass());
        assertTrue(phone.texts(), phone.texts().contains("Python 数据分析"));
    }

    @Test
    public void deletingOneWordOrClearingAllUpdatesTheHistory() {
        Phone phone = search();
        searchFor(phone, "英语");
        searchFor(phone, "日语");
        phone.type("clear_able_edit_text", "");
        // The first delete icon found belongs to the newest word, so that word goes and the older
        // one stays.
        phone.tap("iv_history_delete");
        // The screen text is split by line so that whole words are compared, not substrings.
        List<String> left = Arrays.asList(phone.texts().split("\n"));
        assertFalse(left.toString(), left.contains("日语"));
        assertTrue(left.toString(), left.contains("英语"));
        // Clearing everything asks for confirmation. Its positive button is clicked on the dialog
        // itself, and settle lets the list redraw before the check.
        phone.tap("btn_clear");
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertFalse(Arrays.asList(phone.texts().split("\n")).contains("英语"));
    }
}
