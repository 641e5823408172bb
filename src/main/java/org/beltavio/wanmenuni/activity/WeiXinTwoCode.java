/*
 * Screen with a fixed layout from initLayout and a fixed toolbar title set in init;
 * opengThisActivity starts it from another activity and applies the fade-in transition.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;

/**
 * Shows the QR code of the WeChat official account.
 */
public class WeiXinTwoCode extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_weixin_two_code;
    }

    @Override
    protected void init() {
        setToolbarTitle("微信公众号");
    }

    public static void opengThisActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WeiXinTwoCode.class));
        // The transition override has to follow startActivity directly so that it applies to this
        // launch and not some later one.
        activity.overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
    }
}
