/*
 * Shows one certificate image with its course name and lets the user share it, save it or close.
 * openThisActivity packs the background image URL, course name and type into intent extras. init
 * reads them back, sets the title, loads the image with Glide and gets the third-party presenter
 * that share uses. onActivityResult forwards results to UMShareAPI so the share flow gets the
 * outcome back from the app it opened.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.CertificateBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenuni.utils.SDFileHelper;

public class CertificateDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_certificate)
    ImageView ivCertificate;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.iv_quit)
    ImageView ivQuit;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created in init; share relies on init having run first.
     */
    private ThirdPartyPresenter thirdPartyPresenter;
    /**
     * image, title and type stay null when the activity starts without extras.
     */
    private String image;
    private String title;
    private String type;

    @Override
    protected int initLayout() {
        return R.layout.activity_certificate_details;
    }

    @Override
    protected void init() {
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(CertificateDetailsActivity.this);
        if (getIntent().getExtras() != null) {
            image = getIntent().getExtras().getString("image");
            title = getIntent().getExtras().getString("title");
            type = getIntent().getExtras().getString("type");
        }
        tvTitle.setText(title);
        Glide.with(this).load(image).into(ivCertificate);
    }

    @OnClick(R.id.iv_share)
    public void share() {
        // title and image are the values read from the extras in init; image fills both image
        // arguments.
        thirdPartyPresenter.openShareDialog(CertificateDetailsActivity.this, "新成就达成，来和我一起在知行学苑挑战新技能吧！", title, image, image, false);
    }

    @OnClick(R.id.iv_down)
    public void downLoadImage() {
        SDFileHelper helper = new SDFileHelper(this);
        // Every download passes the same file name, "bg.jpg", with the image URL from the extras.
        helper.savePicture("bg.jpg", image);
    }

    @OnClick(R.id.iv_quit)
    public void close() {
        finish();
        // Runs the fade-in and hold pair right after finishing.
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.hold);
    }

    /**
     * 证书详情打开方法
     * @param context
     * @param bodyBean
     */
    public static void openThisActivity(Activity context, CertificateBean.BodyBean bodyBean){
        Intent intent = new Intent(context, CertificateDetailsActivity.class);
        intent.putExtra("image",bodyBean.getBackgroundImage());
        // The course object supplies both the title and the type extra; the image comes from the
        // certificate itself.
        intent.putExtra("title",bodyBean.getCourseId().getName());
        intent.putExtra("type",bodyBean.getCourseId().getType());
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.hold);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the share SDK would not receive the result of the share screen
        // it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
