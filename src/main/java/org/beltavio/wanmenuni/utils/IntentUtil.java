/*
 * Turns a deep-link Intent, typically from an H5 page, into a native action chosen by the URI
 * host. Actions include opening an activity, showing a share dialog or push view, or finishing the
 * current activity. The path, with its leading slash removed, picks a sub-target for the jump,
 * live and buy hosts. Query parameters carry ids, titles and URLs. The boolean result tells the
 * caller whether the link was handled; unknown hosts and unmatched paths return false.
 */
package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.activity.CertificateActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.SearchActivity;
import org.beltavio.wanmenuni.activity.SettingsActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.activity.live.LiveActivity;
import org.beltavio.wanmenuni.activity.live.PlaybackActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.view.widget.PushFloatView;

public class IntentUtil {


    /**
     * H5跳原生界面处理入口
     */
    public static boolean diggingIntentData(Intent intent, Activity context) {

        if (intent == null || context == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        String host = uri.getHost();
        String part = uri.getPath();
        // The leading slash is dropped so paths compare directly, e.g. "/playback" becomes
        // "playback".
        if (part.startsWith("/")) {
            part = part.substring(1, part.length());
        }

        // Hosts are compared ignoring case, so "Course" and "COURSE" both match.
        if ("course".equalsIgnoreCase(host)) {
            startCourse(uri, context);
            return true;
        } else if ("webview".equalsIgnoreCase(host)) {
            String url = uri.getQuery().replace("url=", "");
            String title = uri.getQueryParameter("title");
            url = url.replace("&title=" + title, "");
            WebViewActivity.openThisActivity(context, url, title, true);
            return true;
        } else if ("major".equalsIgnoreCase(host)) {
            uri.getQuery();
            return true;
        } else if ("activity".equalsIgnoreCase(host)) {
            String url = uri.getQuery().replace("url=", "");
            // Spaces are stripped from the title before it is used both as the page title and to
            // cut the title part out of the URL.
            String title = getQueryParameterWithoutSpaces(uri.getQueryParameter("title")); // 要求去半角空格
            url = url.replace("&title=" + title, "");
            WebViewActivity.openThisActivity(context, url, title);
            return true;
        } else if ("jump".equalsIgnoreCase(host)) {
            Intent jumpIntent = new Intent();
            boolean isAdd = false;
            // Checks run in order and use substring matching, so a path holding both "my" and
            // "course" opens the my tab.
            if (part.contains("my")) {
                jumpIntent.putExtra("index", "my");
                isAdd = true;

            } else if (part.indexOf("setting") >= 0) {
                SettingsActivity.openThisActivity(context);
                return true;
            } else if (part.indexOf("search") >= 0) {
                SearchActivity.openThisActivity(context);
                return true;
            } else if (part.indexOf("course") >= 0) {
                jumpIntent.putExtra("index", "course");
                isAdd = true;
            } else if (part.indexOf("live") >= 0) {
                jumpIntent.putExtra("index", "live");
                isAdd = true;
            }

            // The matched tab name reaches MainActivity in the "index" extra; a jump path that
            // matches nothing falls through to false.
            if (isAdd) {
                jumpIntent.setClass(context, MainActivity.class);
                context.startActivity(jumpIntent);
                return true;
            }

        } else if ("live".equalsIgnoreCase(host)) {

            // push shows a floating view over the current screen, playback opens PlaybackActivity,
            // and any other path opens LiveActivity with the id parameter.
            if (part.startsWith("push")) {

                String id = getQueryParameterWithoutSpaces(uri.getQueryParameter("id"));
                String title = getQueryParameterWithoutSpaces(uri.getQueryParameter("title"));

                PushFloatView.showPushView(context, id, title);

                return true;
            } else {

                String courseId = getQueryParameterWithoutSpaces(uri.getQueryParameter("id"));

                if (part.startsWith("playback")) {
                    PlaybackActivity.openThisActivity(context, courseId);
                } else {
                    LiveActivity.openThisActivity(context, courseId);
                }
                return true;

            }

        } else if ("buy".equalsIgnoreCase(host)) {

            if ("currency".equalsIgnoreCase(part)) {  // 充值页面

                // Recharge needs both the logged-in flag and a current user; otherwise the login
                // screen opens, and the link still counts as handled. Buy paths other than
                // currency fall through to false.
                if (OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {
                    EventPoster.postWithMap(context, "Pay_RechargeToken_OpenType", "openType", "html");
                    NewPayActivity.openBalanceCharge(context);
                } else

                {
                    PassWordLoginActivtiy.openThisActivity(context);
                }
                return true;
            }

        } else if ("login".equalsIgnoreCase(host)) {
            // Opened for result with request code 1001, so the calling activity receives the login
            // outcome.
            PassWordLoginActivtiy.openThisActivityForResult(context, 1001);
            return true;
        }

        /**
         * 分享
         */
        else if ("share".equalsIgnoreCase(host)) {

            String title = getQueryParameterWithoutSpaces(uri.getQueryParameter("title"));
            String text = getQueryParameterWithoutSpaces(uri.getQueryParameter("body"));
            // Image and link are decoded once more after getQueryParameter and after their spaces
            // are removed.
            String image = Uri.decode(getQueryParameterWithoutSpaces(uri.getQueryParameter("img")));
            String url = Uri.decode(getQueryParameterWithoutSpaces(uri.getQueryParameter("link")));

            User user = OneManApplication.getApplication().getCurrentUser();
            if (user != null) {
                url += "?uid=" + user.getId();
            }
            IThirdPartyPresenter thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(context);
            thirdPartyPresenter.openShareDialog(context, text, title, url, image, false);
            return true;
        }

        /**
         * 关闭
         */
        else if ("close".equalsIgnoreCase(host)) {
            String msg = getQueryParameterWithoutSpaces(uri.getQueryParameter("msg"));
            CommonUI.getInstance().showShortToast(msg);
            // The message toast is shown before the activity finishes.
            context.finish();
            return true;
        } else if ("sysweb".equalsIgnoreCase(host)) {
            // The whole query minus its url= prefix is passed to AppUtil.openLink.
            String url = uri.getQuery().replace("url=", "");
            AppUtil.openLink(context, url);
            return true;
        } else if ("closevc".equalsIgnoreCase(host)) {
            context.finish();
            return true;
        } else if ("certificate".equalsIgnoreCase(host)) {
            CertificateActivity.openThisActivity(context);
            return true;
        }
        return false;
    }

    /**
     * 跳转到选课页面
     */
    private static void startCourse(Uri uri, Activity activity) {
        try {
            String cid = uri.getQueryParameter("cid");
            String lid = uri.getQueryParameter("lid");
            // Nothing opens without a cid; lid may be null and is passed on as is, and any
            // exception thrown here is printed and swallowed.
            if (!TextUtils.isEmpty(cid)) {
                PartActivity.openThisActivity(activity, cid, lid, 0);
                EventPoster.postWithMap(activity, "Open_Desktop", "courseId", "" + cid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static String getQueryParameterWithoutSpaces(String parameter) {
        // Only ASCII spaces are removed; null passes through unchanged.
        return parameter == null ? null : parameter.replaceAll(" ", "");
    }

}
