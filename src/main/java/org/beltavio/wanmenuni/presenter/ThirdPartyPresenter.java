/*
 * Shows the share dialog, sends web-link and video shares through Umeng's ShareAction API, and
 * reports each share to the server. openShareDialog gives the dialog the listener last stored by
 * setOnShareResultListener, so that setter must run first for the dialog to report results.
 * shareMedia2 and share2Unite each build a media object with a thumbnail and forward Umeng's
 * result, error and cancel callbacks to a listener the caller passes in. shareBack builds a
 * parameter map and sends it through ShareApi, returning the Observable wrapped by doRequest.
 */
package org.beltavio.wanmenuni.presenter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.api.ShareApi;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenuni.view.dialogs.ShareDialog;

import rx.Observable;

public class ThirdPartyPresenter extends BasePresenter implements IThirdPartyPresenter {

  private ShareApi shareApi;
  private Activity activity;
  /**
   * Handed to every dialog that openShareDialog builds; it stays null until
   * setOnShareResultListener is called.
   */
  private ShareDialog.ShareResultListener shareResultListener;

  public ThirdPartyPresenter(Activity activity) {
    // Created once per presenter and used only by shareBack.
    shareApi = RetrofitApiFactory.getInstance().createRetrofitApi(ShareApi.class);
    this.activity = activity;
  }

  public void setOnShareResultListener(ShareDialog.ShareResultListener shareResultListener) {
    this.shareResultListener = shareResultListener;
  }

  @Override
  public void openShareDialog(Activity activity, String content, String title, String targetUrl,
                              String showImgUrl, boolean isMedia) {
    ShareDialog shareDialog;
    shareDialog = new ShareDialog(activity, content, title, targetUrl, showImgUrl, isMedia);
    // Entries appear in the dialog in the order they are added here; the last entry uses a
    // selector drawable rather than a mipmap icon.
    List<ShareDialog.ShareItem> shareItems = new ArrayList<>();
    shareItems.add(new ShareDialog.ShareItem(activity.getResources()
        .getString(R.string.third_party_wxsocial), R.mipmap.icon_share_friends));
    shareItems.add(new ShareDialog.ShareItem(activity.getResources()
        .getString(R.string.third_party_wechat), R.mipmap.icon_share_weixin));
    shareItems.add(new ShareDialog.ShareItem(activity.getResources()
        .getString(R.string.third_party_sina), R.mipmap.icon_share_sina));
    shareItems.add(new ShareDialog.ShareItem(activity.getResources()
        .getString(R.string.third_party_copy_link), R.mipmap.icon_share_copy));
    shareItems.add(new ShareDialog.ShareItem(activity.getResources()
        .getString(R.string.unfold), R.drawable.selector_icon_share_more));
    shareDialog.addItemList(shareItems);
    // The field's value is read at this moment, so a listener set on the presenter after this call
    // does not reach a dialog that is already open.
    shareDialog.setOnShareResultListener(shareResultListener);
    shareDialog.show();
  }

  @Override
  public void shareMedia2(final Activity context, final SHARE_MEDIA share_media, final String title,
                          String content, String targetUrl, String showImgUrl, final ShareDialog.ShareResultListener shareResultListener) {
    UMVideo umVideo = new UMVideo(targetUrl);
    // With no image URL the thumbnail falls back to the launcher icon's bitmap; the cast needs
    // that resource to resolve to a BitmapDrawable, or a ClassCastException is thrown.
    if (TextUtils.isEmpty(showImgUrl))
      umVideo.setThumb(new UMImage(context, ((BitmapDrawable) context.getResources().getDrawable(R
          .mipmap.icon_launcher)).getBitmap()));
    else umVideo.setThumb(new UMImage(context, showImgUrl));
    umVideo.setTitle(title);
    umVideo.setDescription(content);

    // Of the four Umeng callbacks, onStart does nothing and the other three are passed on; each
    // pass-on checks the listener for null, so a null listener just drops the outcome.
    new ShareAction(context).withMedia(umVideo).setPlatform(share_media).withMedia(umVideo)
        .setCallback(new UMShareListener() {

          @Override
          public void onStart(SHARE_MEDIA share_media) {
          }

          @Override
          public void onResult(SHARE_MEDIA share_media) {
            if (shareResultListener != null) {
              shareResultListener.onSuccess(share_media);
            }
          }

          @Override
          public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (shareResultListener != null) {
              shareResultListener.onError();
            }
          }

          @Override
          public void onCancel(SHARE_MEDIA share_media) {
            if (shareResultListener != null) {
              shareResultListener.onCancel();
            }
          }
        }).share();
  }

  @Override
  public void share2Unite(Activity context, String content, String title, String targetUrl,
                          String showImgUrl, SHARE_MEDIA share_media, final ShareDialog.ShareResultListener shareResultListener) {
    // Same flow and thumbnail fallback as shareMedia2, but it shares a web link to targetUrl
    // instead of a video.
    UMWeb web = new UMWeb(targetUrl);
    web.setTitle(title);
    if (TextUtils.isEmpty(showImgUrl)) {
      web.setThumb(new UMImage(context, ((BitmapDrawable) context.getResources().getDrawable(R
          .mipmap.icon_launcher)).getBitmap()));
    } else {
      web.setThumb(new UMImage(context, showImgUrl));
    }
    web.setDescription(content);
    new ShareAction(context).setPlatform(share_media).withMedia(web).setCallback(new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
      }

      @Override
      public void onResult(SHARE_MEDIA share_media) {
        if (shareResultListener != null) {
          shareResultListener.onSuccess(share_media);
        }
      }

      @Override
      public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (shareResultListener != null) {
          shareResultListener.onError();
        }
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media) {
        if (shareResultListener != null) {
          shareResultListener.onCancel();
        }
      }
    }).share();
  }


  /**
   * With an empty or null contextId the map leaves out contextId and sends name as an empty
   * string, ignoring the name argument; otherwise all four values are sent. For example,
   * shareBack("", "course", "Intro", "wechat") sends contextType="course", channel="wechat" and
   * name="".
   */
  public Observable<Object> shareBack(String contextId, String contextType, String name, String channel) {
    Map<String, Object> map = new ArrayMap<>();
    if (TextUtils.isEmpty(contextId)) {
      map.put("contextType", contextType);
      map.put("channel", channel);
      map.put("name", "");
    } else {
      map.put("contextId", contextId);
      map.put("name", name);
      map.put("contextType", contextType);
      map.put("channel", channel);
    }
    Observable<Object> objectObservable = shareApi.getShareMessage(map);
    return doRequest(objectObservable);
  }
}
