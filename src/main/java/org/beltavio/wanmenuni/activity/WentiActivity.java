package org.beltavio.wanmenuni.activity;

import android.app.Activity;

/**
 * 常见问题: the FAQ is a web page, shown in WebViewActivity.
 */
public class WentiActivity {

    static final String URL_WENTI = "https://api.school.example/web/faq";

    public static void openThisActivity(Activity activity) {
        WebViewActivity.openThisActivity(activity, URL_WENTI, "常见问题");
    }
}
