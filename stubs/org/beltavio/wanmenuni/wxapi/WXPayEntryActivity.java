/*
 * Stand-in for the payment component of the Ping++ SDK (billing), which PayPresenter.pay starts by name with
 * the charge in "com.pingplusplus.android.PaymentActivity.CHARGE". No payment service can be had here, so it
 * pays nothing: it answers at once with the SDK's result "fail" (pay_result). Only a test may set result.
 */
package org.beltavio.wanmenuni.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    /** The pay_result this stand-in answers. */
    public static String result = "fail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
