package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.buy.CoursePackageVipFragment;

/**
 * 成为VIP界面: hosts CoursePackageVipFragment.
 */
public class BeVIPActivity extends BaseActivity {

    /** Request codes the fragment starts from this activity: payment, login before buying, login before chat. */
    private static final int REQUEST_CODE_PAY = 1001;
    private static final int REQUEST_CODE_LOGIN = 1002;
    private static final int REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE = 1003;

    private CoursePackageVipFragment vipFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_be_vip;
    }

    @Override
    protected void init() {
        setToolbarTitle("成为VIP");
        vipFragment = CoursePackageVipFragment.newInstance();
        replace(R.id.fl_container, vipFragment);
    }

    /**
     * The fragment starts payment and login with this activity, so their results come here. A
     * finished payment or login refetches the account (the fragment's pay callbacks do that), so
     * the buy button locks for a VIP; a login asked for by the chat button opens the chat.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_PAY || requestCode == REQUEST_CODE_LOGIN) {
            vipFragment.onPayByBalance();
        } else if (requestCode == REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE) {
            vipFragment.onZixunClick();
        }
    }

    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, BeVIPActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }
}
