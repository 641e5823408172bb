/*
 * Opens the articles screen from the home page and checks that the top-book strip appears above
 * the article list. Tapping an article or a book opens a WebViewActivity, and the page address is
 * passed in the intent's "url" extra.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.fragment.main.MainFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageTextActivityTest {

    @Test
    public void articlesShowTheTopBooksOverAllArticlesAndOpenAsWebPages() {
        Phone phone = MainFragmentTest.home();
        phone.tap("tv_imagetext");
        String texts = phone.texts();
        // the strip asks for the top books only; the list below for every article
        assertTrue(texts, texts.indexOf("英语词汇手册") < texts.indexOf("如何制定学习计划"));
        // An article that is not among the top books must still appear in the full list.
        assertTrue(texts, texts.contains("口语练习的五个习惯"));
        phone.tap("如何制定学习计划");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        // The address comes from the started intent's "url" extra; the screen is not read.
        assertEquals("https://api.school.example/web/article-a1", phone.top().getIntent().getStringExtra("url"));
        phone.back();
        phone.tap("Java 学习路线图");
        assertEquals("https://api.school.example/web/book-b1", phone.top().getIntent().getStringExtra("url"));
    }
}
