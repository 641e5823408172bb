/*
 * Shows the splash screen and then opens either the first-launch pager or the main screen.
 * onCreate and init arm a one-second fallback, then ask SplashPresent for a splash sized to the
 * measured image view. If setSplash arrives first, it loads the image, shows the skip button and
 * runs a per-second Timer countdown. The timeout, the countdown's end and the skip button all post
 * one message to the main-looper handler, which picks the next screen and finishes. A click on the
 * image can jump to the splash's link instead, and onDestroy cancels the timer and recycles the
 * shown bitmap.
 */
package org.beltavio.wanmenuni.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.keep.GrayService;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.SplashBean;
import org.beltavio.wanmenuni.presenter.SplashPresent;
import org.beltavio.wanmenuni.utils.ConstantUtil;
import org.beltavio.wanmenuni.utils.LogUtil;
import org.beltavio.wanmenuni.utils.LoginStatusManager;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.view.ISplashView;

public class SplashActivity extends AppCompatActivity implements ISplashView, View.OnClickListener {
    ImageView mActivityImageView;
    /**
     * Set by setSplash once splash data arrives; the one-second fallback then skips navigation,
     * and image clicks are honoured only when it is true.
     */
    boolean mIsSuccess = false;

    SplashPresent splashPresent;
    LinearLayout jumpLayout;
    TextView timeTextView;
    SplashBean splash;
    /**
     * Countdown in whole seconds; the timer thread decrements it and posted UI runnables read it.
     */
    int second;
    /**
     * Null until setSplash runs; onDestroy and the image click cancel it so no further ticks send
     * navigation messages.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        init();

        splashPresent = new SplashPresent(this);
        mActivityImageView = (ImageView) findViewById(R.id.activityImage);
        // The view has no size until the first layout pass, so the splash is requested from inside
        // the layout callback, with real width and height.
        mActivityImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes do not request the splash again.
                mActivityImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                splashPresent.getSplash(mActivityImageView.getWidth(), mActivityImageView.getHeight());
            }
        });
        mActivityImageView.setOnClickListener(this);
        jumpLayout = (LinearLayout) findViewById(R.id.splash_finish);
        jumpLayout.setOnClickListener(this);
        timeTextView = (TextView) findViewById(R.id.splash_time);

        try {
            // Any exception from starting the service is only logged, so the splash still shows.
            startService(new Intent(this.getApplicationContext(), GrayService.class));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        //状态栏
        StatusBarUtil.SetStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
    }

    protected int initLayout() {
        return R.layout.activity_splash;
    }

    protected void init() {
        LoginStatusManager.execute();

        // Created during onCreate, this Handler runs on the main thread; after one second without
        // splash data it navigates on its own.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsSuccess) {
                    jumpToMainAfterTime();
                }
            }
        }, 1000);
    }

    private void jumpToMainAfterTime() {
        // The message carries no code: any message reaching the handler triggers navigation, so
        // every path to the next screen calls this method.
        Message msg = handler.obtainMessage();
        msg.sendToTarget();
    }

    /**
     * Bound to the main looper so messages sent from the Timer thread still start activities and
     * finish on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An empty stored value is treated as a first launch and opens the pager; any
            // non-empty value goes straight to the main screen.
            String isFirstIn = ConstantUtil.getString("app_first_in");
            if (TextUtils.isEmpty(isFirstIn)) {
                FirstShowViewPagerActivity.openThisActivity(SplashActivity.this);
            } else {
                MainActivity.openActivity(SplashActivity.this);
            }
            finish();
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }

        try {
            if (mActivityImageView != null) {
                Drawable drawable = mActivityImageView.getDrawable();
                // The image is cleared from the view before its bitmap is recycled, so the view
                // does not keep a recycled bitmap; any exception here is ignored.
                mActivityImageView.setImageBitmap(null);
                recycleDrawable(drawable);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 根据检测drawable释放图片
     *
     * @param drawable
     */
    public static void recycleDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }
    /**
     * 根据检测Bitmap释放手机图片占用的内存
     *
     * @param bmp
     */
    public static void recycleBitmap(Bitmap bmp) {
        // Skips null bitmaps and ones already recycled, so calling this twice on the same bitmap
        // does nothing the second time.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    @Override
    public void setSplash(SplashBean splash) {
        // An answer that comes after the one-second timeout has already left the screen starts
        // no countdown, since onDestroy has run and would not cancel it.
        if (isFinishing()) {
            return;
        }
        mIsSuccess = true;
        this.splash = splash;
        // One is added so a short splash still ticks. Example: 3000 ms gives 4, and the timer
        // sends the navigation message on its fourth tick, about three seconds after the first.
        second = splash.getMilliseconds() / 1000 + 1;

        try {
            // Loads through the application's Glide instance into the splash view; if the call
            // throws, the skip button stays hidden but the countdown still starts.
            Glide.with(OneManApplication.getApplication())
                    .load(splash.getImage())
                    .into(mActivityImageView);
            jumpLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (second > 1) {
                    // TimerTask runs on the Timer's own thread, so the label update is posted to
                    // the view; the text shows the value of second when the runnable runs.
                    timeTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            timeTextView.setText(second + "s");
                        }
                    });
                } else {
                    // Once second reaches 1 or less each tick sends the navigation message.
                    jumpToMainAfterTime();
                }
                second--;
            }
        }, 0, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityImage:
                // Ignored until splash data has arrived, since splash is null before setSplash,
                // and when the link is blank.
                if (!mIsSuccess || StringUtils.isBlank(splash.getLink())) {
                    return;
                }
                Uri uri = Uri.parse(splash.getLink());
                Intent mainIntent = new Intent(this, MainActivity.class);
                // The splash link goes to the main screen as the intent's data URI.
                mainIntent.setData(uri);
                MainActivity.openThisActivity(this, mainIntent);
                // Cancelled before finishing so the countdown cannot also send a navigation
                // message.
                if (timer != null) {
                    timer.cancel();
                }
                finish();
                break;
            case R.id.splash_finish:
                // The skip button takes the same route as the timeout and the countdown's end.
                jumpToMainAfterTime();
                break;
        }
    }
}
