/*
 * Shows an about screen. init loads ten remote images into ten image views, and six clickable rows
 * each open something: a code screen, four fixed web pages through AppUtil.openLink, or this app's
 * store listing. The fields and click wiring come from AppinfoActivity$$ViewBinder, so init relies
 * on binding having happened first. openThisActivity and onBackPressed pair their transition
 * animations, so the screen slides in and out while the previous screen holds still.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utils.AppUtil;

public class AppinfoActivity extends BaseActivity {

    /**
     * These fixed page addresses are passed unchanged to AppUtil.openLink by the ll_2 to ll_5
     * handlers.
     */
    static final String URL_WEIBO = "http://weibo.com/campusofficial";
    static final String URL_TIEBA = "http://tieba.baidu.com/f?kw=%E4%B8%87%E9%97%A8%E5%A4%A7%E5%AD%A6&ie=utf-8";
    static final String URL_RENREN = "http://page.renren.com/100000000?checked=true";
    static final String URL_QZONE = "http://user.qzone.qq.com/10000000";
    @Bind(R.id.ll_1) LinearLayout ll1;
    @Bind(R.id.ll_2) LinearLayout ll2;
    @Bind(R.id.ll_3) LinearLayout ll3;
    @Bind(R.id.ll_4) LinearLayout ll4;
    @Bind(R.id.ll_5) LinearLayout ll5;

    @Bind(R.id.img_guanyu_1) ImageView imageView1;
    @Bind(R.id.img_guanyu_2) ImageView imageView2;
    @Bind(R.id.img_guanyu_3) ImageView imageView3;
    @Bind(R.id.img_guanyu_4) ImageView imageView4;
    @Bind(R.id.img_guanyu_5) ImageView imageView5;
    @Bind(R.id.img_guanyu_6) ImageView imageView6;
    @Bind(R.id.img_guanyu_7) ImageView imageView7;
    @Bind(R.id.img_guanyu_8) ImageView imageView8;
    @Bind(R.id.img_guanyu_9) ImageView imageView9;
    @Bind(R.id.img_guanyu_10) ImageView imageView10;

    /**
     * Entry i feeds imageView(i+1) in init, so the array needs at least ten entries; for example,
     * IMG_URLS[9] fills imageView10.
     */
    static final String IMG_URLS[] = {
            "https://imgs.campus.example/guanyu_campus_01.jpg",
            "https://imgs.campus.example/guanyu_campus_02.jpg",
            "https://imgs.campus.example/guanyu_campus_03.jpg",
            "https://imgs.campus.example/guanyu_campus_04.jpg",
            "https://imgs.campus.example/guanyu_campus_05.jpg",
            "https://imgs.campus.example/guanyu_campus_06.jpg",
            "https://imgs.campus.example/guanyu_campus_07.jpg",
            "https://imgs.campus.example/guanyu_campus_08.jpg",
            "https://imgs.campus.example/guanyu_campus_09.jpg",
            "https://imgs.campus.example/guanyu_campus_10.jpg",
    };


    @Override
    protected int initLayout() {
        return R.layout.activity_app_info_2;
    }

    @Override
    protected void init() {
        // Each Glide request is tied to this activity, so loading follows its lifecycle. The calls
        // return at once, and each image appears when it arrives.
        Glide.with(this).load(IMG_URLS[0]).into(imageView1);
        Glide.with(this).load(IMG_URLS[1]).into(imageView2);
        Glide.with(this).load(IMG_URLS[2]).into(imageView3);
        Glide.with(this).load(IMG_URLS[3]).into(imageView4);
        Glide.with(this).load(IMG_URLS[4]).into(imageView5);
        Glide.with(this).load(IMG_URLS[5]).into(imageView6);
        Glide.with(this).load(IMG_URLS[6]).into(imageView7);
        Glide.with(this).load(IMG_URLS[7]).into(imageView8);
        Glide.with(this).load(IMG_URLS[8]).into(imageView9);
        Glide.with(this).load(IMG_URLS[9]).into(imageView10);
    }

    @OnClick(R.id.ll_1)
    public void onWeiXinClick(){
        // Unlike the other rows, this one opens a screen of this app through WeiXinTwoCode instead
        // of a link.
        WeiXinTwoCode.opengThisActivity(this);
    }

    @OnClick(R.id.ll_2)
    public void onWeiboClick(){
        AppUtil.openLink(this, URL_WEIBO);
    }

    @OnClick(R.id.ll_3)
    public void onTiebaClick(){
        AppUtil.openLink(this, URL_TIEBA);
    }

    @OnClick(R.id.ll_4)
    public void onRenrenClick(){
        AppUtil.openLink(this, URL_RENREN);
    }

    @OnClick(R.id.ll_5)
    public void onQZoneClick(){
        AppUtil.openLink(this, URL_QZONE);
    }

    @OnClick(R.id.ll_6)
    public void onPignfenClick(){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the store in its own task rather than on top of this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If nothing handles market: URIs, startActivity throws ActivityNotFoundException. The
            // catch absorbs it, so the tap does nothing.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store client is installed to handle the listing link.
        }
    }

    @Override
    public void onBackPressed() {
        // Closing with hold and translate_fade_out mirrors the entry animation set in
        // openThisActivity.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }

    /**
     * Starts the screen from the caller, then overrides the caller's transition so this screen
     * enters with translate_fade_in while the caller holds.
     */
    public static void openThisActivity(Activity context) {
        Intent intent = new Intent(context, AppinfoActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
    }
}
