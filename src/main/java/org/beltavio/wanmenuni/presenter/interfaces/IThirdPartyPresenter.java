/*
 * Declares sharing operations: opening a share dialog, and two direct share calls that report
 * through ShareDialog.ShareResultListener.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.beltavio.wanmenuni.view.dialogs.ShareDialog;

public interface IThirdPartyPresenter {

    void openShareDialog(
            Activity activity, String title, String content, String imageUrl, String targetUrl,
            boolean isComment);

    /**
     * Takes shareMedia after targetUrl.
     */
    void share2Unite(
            Activity activity, String title, String content, String imageUrl, String targetUrl,
            SHARE_MEDIA shareMedia, ShareDialog.ShareResultListener shareResultListener);

    /**
     * Takes the same values as share2Unite, but shareMedia comes second, right after the Activity.
     * Callers must follow each order exactly, since every other argument is a String.
     */
    void shareMedia2(
            Activity activity, SHARE_MEDIA shareMedia, String title, String content, String imageUrl, String targeturl,
            ShareDialog.ShareResultListener shareResultListener);
}
