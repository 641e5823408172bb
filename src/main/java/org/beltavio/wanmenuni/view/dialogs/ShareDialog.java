/*
 * Shows a half-transparent dialog that slides in from the bottom and holds a grid of share
 * targets. The caller passes the share content, title, target URL, image URL and an isMedia flag,
 * then supplies the cells with addItemList and optionally a ShareResultListener. A tapped cell is
 * routed by comparing its displayed title with string resources. SINA, WEIXIN and WEIXIN_CIRCLE go
 * to the third-party presenter, through share2Unite for courses and shareMedia2 for media.
 * Copy-link puts targetUrl on the clipboard, unfold opens the system share sheet, and the dialog
 * then dismisses. While it is shown, it pauses the player of a LiveActivity or
 * CoursePlayerActivity host and resumes it on dismiss.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.live.LiveActivity;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.MyClipboardManager;
import org.beltavio.wanmenuni.utils.ShareSystemUtil;

public class ShareDialog extends Dialog {

    private Activity activity;
    private View emptyView;
    private GridView gridView;

    private ShareGridAdapter adapter;
    private boolean isMedia;//是否分享素材，而非课程
    private String title;//分享的标题
    private String content;//分享的内容
    private String targetUrl;//分享的目标地址
    private String showImgUrl;//若需要展示图片后台的网址
    private IThirdPartyPresenter thirdPartyPresenter;

    /**
     * Cells read this field when tapped, so a listener set after show still reaches the presenter.
     */
    private ShareResultListener shareResultListener;

    /**
     * Arguments arrive as content then title. share2Unite receives them in that order, while
     * shareMedia2 receives title first.
     */
    public ShareDialog(Activity activity, String content, String title, String targetUrl, String showImgUrl, boolean isMedia) {
        super(activity, R.style.Dialog_half_transparent);
        setContentView(R.layout.dialog_share_grid);

        this.activity = activity;
        this.content = content;
        this.title=title;
        this.targetUrl=targetUrl;
        this.isMedia=isMedia;
        this.showImgUrl=showImgUrl;

        // The presenter is fetched once per dialog for this activity and is reused by every cell.
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(activity);

        initWindowAnim();
        initLifeCircle(activity);
        init();
    }

    /**
     * Android keeps one show listener and one dismiss listener per dialog, so a caller that sets
     * its own later replaces these, and the host player would no longer be paused or resumed.
     */
    private void initLifeCircle(final Activity activity) {
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (activity instanceof PartActivity) {
                }

                if (activity instanceof LiveActivity) {
                    ((LiveActivity) activity).pausePlayer();
                }

                if (activity instanceof CoursePlayerActivity) {
                    ((CoursePlayerActivity) activity).pausePlayer();
                }
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity instanceof PartActivity) {
                }

                if (activity instanceof LiveActivity) {
                    ((LiveActivity) activity).resumePlayer();
                }

                if (activity instanceof CoursePlayerActivity) {
                    ((CoursePlayerActivity) activity).resumePlayer();
                }
            }
        });
    }

    public void setOnShareResultListener(ShareResultListener shareResultListener){
        this.shareResultListener=shareResultListener;
    }

    /**
     * Replaces the whole item list and redraws the grid; passing null leaves an empty grid because
     * getCount returns 0.
     */
    public void addItemList(List<ShareItem> shareItems) {
        adapter.refreshItem(shareItems);
    }

    private void initWindowAnim() {
        getWindow().setWindowAnimations(R.style.Slide_in_out_from_bottom);
    }

    /**
     * Tapping empty_view, the area outside the grid, dismisses the dialog, which through the
     * dismiss listener resumes the host player.
     */
    private void init() {
        emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gridView = (GridView) findViewById(R.id.gridview);
        adapter=new ShareGridAdapter();
        gridView.setAdapter(adapter);
    }

    private class ShareGridAdapter extends BaseAdapter{

        List<ShareItem> shareItems;

        public void refreshItem(List<ShareItem> shareItems){
            this.shareItems=shareItems;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The null check lets the grid render before addItemList has been called.
            return shareItems==null ? 0 : shareItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v= LayoutInflater.from(getContext()).inflate(R.layout.adapter_share_item, null);
            ImageView icon= (ImageView) v.findViewById(R.id.icon);
            // Declared final so the click handler can read the cell's text later; that text is the
            // routing key.
            final TextView titleTV= (TextView) v.findViewById(R.id.name);
            ShareItem shareItem=shareItems.get(position);
            icon.setImageResource(shareItem.getIconRes());
            titleTV.setText(shareItem.getTitle());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Routing uses the displayed text, so a ShareItem must carry exactly one of
                    // these resource strings. For example, a ShareItem whose title is the
                    // third_party_wechat string goes to SHARE_MEDIA.WEIXIN, while a title matching
                    // none of them only dismisses.
                    if(!isMedia){
                        if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.third_party_sina))){
                            //新浪
                            thirdPartyPresenter.share2Unite(activity,content, title, targetUrl, showImgUrl,SHARE_MEDIA.SINA,shareResultListener);
                        }else if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.third_party_wechat))){
                            //微信
                            thirdPartyPresenter.share2Unite(activity,content, title, targetUrl, showImgUrl,SHARE_MEDIA.WEIXIN,shareResultListener);
                        }else if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.third_party_wxsocial))){
                            //朋友圈
                            thirdPartyPresenter.share2Unite(activity,content, title, targetUrl, showImgUrl,SHARE_MEDIA.WEIXIN_CIRCLE,shareResultListener);
                        }else if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.third_party_copy_link))){
                            //复制链接
                            MyClipboardManager clipboardManager=new MyClipboardManager();
                            // Copy-link uses only targetUrl; title, content and image URL are not
                            // copied.
                            clipboardManager.copyToClipboard(getContext(),targetUrl);
                            CommonUI.getInstance().showShortToast("已复制到粘贴板");
                        }else if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.unfold))){
                            //系统分享
                            ShareSystemUtil.showSystemShare(getContext(), targetUrl, "分享");
                        }
                    }else{
                        // The media branch differs only in calling shareMedia2, with title before
                        // content.
                        if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.third_party_sina))){
                            //新浪
                            thirdPartyPresenter.shareMedia2(activity, SHARE_MEDIA.SINA,
                                    title, content, targetUrl,showImgUrl,shareResultListener);
                        }else if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.third_party_wechat))){
                            //微信
                            thirdPartyPresenter.shareMedia2(activity, SHARE_MEDIA.WEIXIN,
                                    title, content, targetUrl, showImgUrl,shareResultListener);
                        }else if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.third_party_wxsocial))){
                            //朋友圈
                            thirdPartyPresenter.shareMedia2(activity, SHARE_MEDIA.WEIXIN_CIRCLE,
                                    title, content, targetUrl, showImgUrl,shareResultListener);
                        }else if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.third_party_copy_link))){
                            //复制链接
                            MyClipboardManager clipboardManager=new MyClipboardManager();
                            clipboardManager.copyToClipboard(getContext(),targetUrl);
                            CommonUI.getInstance().showShortToast("已复制到粘贴板");
                        }else if(titleTV.getText().toString().equals(getContext().getResources().getString(R.string.unfold))){
                            //系统分享
                            ShareSystemUtil.showSystemShare(getContext(), targetUrl, "分享");
                        }
                    }
                    // Runs after every tap, matched or not, so the dialog closes even while a
                    // third-party share is still in progress.
                    dismiss();

                }
            });
            return v;
        }
    }

    /**
     * title serves both as the cell label and as the key the grid's click handler matches against
     * string resources.
     */
    public static class ShareItem{

        private String title;
        private int iconRes;

        public ShareItem(String title,int iconRes){
            this.title=title;
            this.iconRes=iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    /**
     * The dialog only passes this on to the presenter and never calls it itself; which callback
     * fires is decided there.
     */
    public interface ShareResultListener{

        void onSuccess(SHARE_MEDIA shareMedia);

        void onCancel();

        void onError();

    }
}
