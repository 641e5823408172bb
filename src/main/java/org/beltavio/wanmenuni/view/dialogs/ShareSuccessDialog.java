/*
 * Shows a short-lived dialog that dismisses itself three seconds after construction, or earlier
 * when its cancel button is tapped. The constructor sets the layout, binds the click, then posts a
 * delayed message to the handler field. Both canceldialog and onDetachedFromWindow drop pending
 * messages, so the timer cannot dismiss again later.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.beltavio.wanmenuni.R;

public class ShareSuccessDialog extends Dialog {
    Activity activity;

    public ShareSuccessDialog(Activity activity) {
        super(activity, R.style.Dialog_half_transparent);
        this.activity = activity;
        initView();
        initDialog();

        // handleMessage ignores the what value 1; only the 3000 ms delay matters.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    public void initView() {
        setContentView(R.layout.dialog_share_success);
    }

    public void initDialog() {
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_cancel_Sucdialog)
    public void canceldialog() {
        handler.removeCallbacksAndMessages(null);
        this.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Field initializers run before the constructor body, so this handler already exists when the
     * constructor posts to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareSuccessDialog.this.dismiss();
        }
    };



}
