package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utils.IntentUtil;

/**
 * Shows a web page with its title in the toolbar. Links in the app's own scheme are handed to
 * IntentUtil; every other link stays in the page. Back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {

    /** Scheme of the app's deep links, e.g. beltavio://course?cid=1 */
    private static final String APP_SCHEME = "beltavio";

    private WebView webView;

    /**
     * When set, the toolbar follows the title of the loaded page; the given title shows until the
     * page reports one.
     */
    private boolean usePageTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // The older screens start this one with "URL" and "TITLE".
        if (url == null) {
            url = intent.getStringExtra("URL");
            title = intent.getStringExtra("TITLE");
        }
        usePageTitle = intent.getBooleanExtra("usePageTitle", false);
        setToolbarTitle(title);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (APP_SCHEME.equalsIgnoreCase(uri.getScheme())) {
                    Intent linkIntent = new Intent();
                    linkIntent.setData(uri);
                    IntentUtil.diggingIntentData(linkIntent, WebViewActivity.this);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (usePageTitle && !TextUtils.isEmpty(pageTitle)) {
                    setToolbarTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static void openThisActivity(Context context, String url, String title) {
        openThisActivity(context, url, title, false);
    }

    /**
     * @param usePageTitle true when the given title is only a placeholder (e.g. "详情") or may be
     *                     missing, so the page's own title replaces it once loaded
     */
    public static void openThisActivity(Context context, String url, String title, boolean usePageTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("usePageTitle", usePageTitle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }
}
