/*
 * Shows a full-screen sign-in calendar that switches to a bonus panel once the user signs.
 * onCreate sets the window flags and the no-title feature before setContentView, binds the views,
 * then fills the calendar and four bonus rows. A sign tap disables the button and, through the
 * shared handler, swaps the panels 500 ms later. onDestroy clears that handler before unbinding,
 * and openThisActivity and onDestroy pair a slide-in with a slide-out animation.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.customview.CalenderView;

/**
 * Describe: 签到日历
 */
public class CalenderActivity extends Activity {
    @Bind(R.id.ll_container_calender)
    LinearLayout llContainerCalender;
    @Bind(R.id.ll_container_drawer)
    LinearLayout llContainerDrawer;
    @Bind(R.id.ll_container_sign_bonus)
    LinearLayout llContainerSignBonus;
    @Bind(R.id.calender_view)
    CalenderView calenderView;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.btn_sign)
    Button btnSign;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_balance_get)
    TextView tvBalanceGet;
    @Bind(R.id.tv_balance_equal_rmb)
    TextView tvBalanceEqualRmb;

    /**
     * Shared by onBtnSignClick, which queues the delayed panel switch, and onDestroy, which clears
     * it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must come before setContentView, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_calender_sign);
        // Binding after setContentView ensures every @Bind id exists in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing queued runnables before unbinding stops displaySignBonusView from touching
        // fields that unbind has just nulled.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        super.onDestroy();
        // This exit animation mirrors the bottom slide-in used by openThisActivity.
        overridePendingTransition(R.anim.hold, R.anim.umeng_socialize_slide_out_from_bottom);
    }

    private void initView() {
        // The calendar gets no data, only a fixed year and month.
        calenderView.setData(null,2017,3);
        addSignBonusItem();
    }

    private void addSignBonusItem(){
        // Four rows are added, each with weight 1, so they share the container's free space
        // equally.
        for (int i=0;i<4;i++){
            // The item is inflated with a null parent, so its root layout params are dropped; vl
            // supplies them when the item is added.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_sign_bonus, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
            TextView textView = (TextView) itemView.findViewById(R.id.text);
            LinearLayout.LayoutParams vl=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1);
            llContainer.addView(itemView,vl);
        }
    }

    @OnClick(R.id.btn_sign)
    public void onBtnSignClick() {
        // The label changes and the button is disabled at once, so a second tap cannot sign again
        // while the 500 ms delay runs.
        btnSign.setText("学习币+1");
        btnSign.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                displaySignBonusView();
            }
        },500);
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClick() {
        finish();
    }

    /**
     * 签到成功后显示签到奖励界面
     */
    private void displaySignBonusView() {
        // Only the calendar and bonus containers swap; llContainerDrawer keeps its visibility.
        llContainerCalender.setVisibility(View.GONE);
        llContainerSignBonus.setVisibility(View.VISIBLE);
    }


    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, CalenderActivity.class);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so any other context opens the screen
        // with the default transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
        }
    }
}
