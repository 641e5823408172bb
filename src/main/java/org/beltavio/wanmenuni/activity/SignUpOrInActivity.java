/*
 * Hosts the login and sign-up fragments in a view pager driven by a sliding tab strip. init reads
 * the intent extras first, because the login fragment is built with errorMsg and the signUp flag
 * picks the starting page. The static openers set those extras and the enter animation. Activity
 * results are forwarded to UMShareAPI so that social-login callbacks reach the share SDK. The soft
 * keyboard is hidden before the activity is destroyed.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.fragment.LoginFragment;
import org.beltavio.wanmenuni.fragment.SignUpFragment;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;

/**
 * Login screen hosting LoginFragment and SignUpFragment in a tabbed pager.
 */
public class SignUpOrInActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.id_viewpager)
    ViewPager viewpager;

    private boolean signUp;
    private String errorMsg;

    @Override
    protected int initLayout() {
        return R.layout.activity_signup_or_in;
    }


    @Override
    protected void init() {
        getIntentData(getIntent());
        // Titles pair with fragmentList by index, so index 0 is the login tab and index 1 is the
        // sign-up tab.
        String[] title = {"登录/注册", "注册"};
        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>(2);
        fragmentList.add(LoginFragment.newInstance(this, errorMsg));
        fragmentList.add(SignUpFragment.newInstance(this));
        pagerAdapter.setDatas(fragmentList, title);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewpager);
        // Index 1 is SignUpFragment; when the flag is false the pager stays on login.
        if (signUp) {
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.SetStatusBarColor(this,getResources().getColor(R.color.blue_statusbar));
    }

    private void getIntentData(Intent intent) {
        // With no extras, signUp stays false and errorMsg null; openThisActivityForResult adds no
        // extras, so it always opens on the login page.
        if (null == intent || null == intent.getExtras()) return;
        errorMsg = intent.getStringExtra("errorMsg");
        signUp = getIntent().getBooleanExtra("signUp",false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed so that third-party login results started from the fragments are delivered to the
        // share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    public static void openThisSignUpActivity(Context context){
        Intent intent = new Intent(context, SignUpOrInActivity.class);
        intent.putExtra("signUp",true);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
        }
    }

    public static void openThisActivity(Context context){
        Intent intent = new Intent(context, SignUpOrInActivity.class);
        intent.putExtra("signUp",false);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
        }
    }

    public static void openThisActivity(Context context, String errorMsg) {
        Intent intent = new Intent(context, SignUpOrInActivity.class);
        intent.putExtra("signUp", false);
        intent.putExtra("errorMsg", errorMsg);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application.
        if (context instanceof OneManApplication) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
        }
    }

    /**
     * Unlike the other openers, this one uses the translate fade-in animation and sets no signUp
     * or errorMsg extra.
     */
    public static void openThisActivityForResult(Activity context, int requestCode){
        Intent intent = new Intent(context, SignUpOrInActivity.class);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the window still exists, before super.onDestroy tears the
        // activity down.
        KeyBoardUtil.hideSoftKeyboard(this);
        super.onDestroy();

    }
}
