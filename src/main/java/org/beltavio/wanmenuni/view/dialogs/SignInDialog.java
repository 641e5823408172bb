/*
 * Shows a centered, fixed-size dialog whose web view loads a sign-in page. The dialog closes once
 * that page navigates to a link IntentUtil.diggingIntentData accepts. The constructor casts its
 * context to Activity, then sizes the window, binds views, applies web settings, starts the load
 * and installs the navigation check; onStop unbinds the views.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.IntentUtil;
import org.beltavio.wanmenuni.utils.TokenUtil;

public class SignInDialog extends Dialog {
    @Bind(R.id.webview_signin_dialog)
    WebView signInWebView;
    private Activity activity;


    public SignInDialog(Context context) {
        super(context, R.style.Dialog_full_transparent);
        this.activity = (Activity) context;
        initview();
        initDialog();
    }

    private void initview() {
        setContentView(R.layout.dialog_signin);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.Slide_in_out_from_bottom);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Converts 320 by 406 dp to pixels. At density 2.0 this gives 640 by 812 px, and the int
        // cast truncates any fraction.
        p.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, this.activity.getResources().getDisplayMetrics()));
        p.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 406, this.activity.getResources().getDisplayMetrics()));
        this.getWindow().setAttributes(p);
        View frameLayout = this.findViewById(R.id.dialog_signin_framelayout);
        frameLayout.setBackgroundResource(R.drawable.shape_dialog_signin);
    }

    private void initDialog() {
        ButterKnife.bind(this);
        // Runs after bind assigns signInWebView and before loading, so JavaScript and DOM storage
        // are already on for the first page.
        loadSetting();
        String signInUrl = "https://203.0.113.10:4002/#/mobile/sign?_k=qe6uhf";
        LoadUrlWithHead(signInUrl);
        // shouldOverrideUrlLoading is not called for the loadUrl request itself, so only
        // navigations the page starts afterwards are checked.
        signInWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(url);
                boolean rslt;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setData(uri);
                if (IntentUtil.diggingIntentData(intent, activity)) {
                    dismiss();
                    rslt = true;
                } else {
                    // The default returns false, letting the web view load the url itself.
                    rslt = super.shouldOverrideUrlLoading(view, url);
                }

                return rslt;
            }
        });
    }

    /**
     * Appends parameters with '&', so the url passed in must already contain a '?'. The
     * Authorization parameter is added only when TokenUtil.token is non-empty. With token abc, the
     * url gets &appVersion=<version>&Authorization=abc&os=android&app=uni appended.
     */
    private void LoadUrlWithHead(String url) {
        if (!TextUtils.isEmpty(TokenUtil.token)) {
            String requestUrl = url + "&appVersion=" + AppUtil.getVersionName() + "&Authorization=" + TokenUtil.token + "&os=android&app=uni";
            signInWebView.loadUrl(requestUrl);
        } else {
            String requestUrl = url + "&appVersion=" + AppUtil.getVersionName() + "&os=android&app=uni";
            signInWebView.loadUrl(requestUrl);
        }

    }

    @OnClick(R.id.btn_cancel_dialog)
    public void cancleclick() {
        dismiss();
    }

    private void loadSetting() {
        signInWebView.getSettings().setDatabaseEnabled(true);
        signInWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        signInWebView.getSettings().setJavaScriptEnabled(true);
        signInWebView.getSettings().setDomStorageEnabled(true);



    }

    /**
     * Unbinding nulls signInWebView, so any code run on this dialog after it stops must not touch
     * the web view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ButterKnife.unbind(this);
    }
}
