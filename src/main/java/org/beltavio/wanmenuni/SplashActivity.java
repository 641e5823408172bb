/*
 * Acts as the launch screen. With an EXIT extra it persists DataManager data and closes. Otherwise
 * it requests banners and course recommendations, enables the feedback and push agents, loads
 * stored data, and routes: a stored user whose id is not -1 has the access token validated, and on
 * result codes 0, 1 or 2 a one-second fade plays before MainEntranceActivity starts. Without such
 * a user it opens SlideShowActivity on first run and MainEntranceActivity otherwise.
 */
package org.beltavio.wanmenuni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class SplashActivity extends Activity {

	/**
	 * Set by the token handler right before initViews starts the animation, and read when the
	 * animation ends.
	 */
	private Intent mNextIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().getBooleanExtra("EXIT", false)) {			
			DataManager.getInstance().persistData(this);
			finish();
		} else {
			// Null handlers mean nothing here waits for these results.
			DataManager.getInstance().getBannersWithCompletion(null, this);
			DataManager.getInstance().getCourseRecommendationWithCompletion(null, this);
			
	        FeedbackAgent agent = new FeedbackAgent(this);
	        agent.sync();
	        PushAgent mPushAgent = PushAgent.getInstance(this);
	        mPushAgent.enable();

			UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
				@Override
				public void dealWithCustomAction(Context context, UMessage msg) {
					Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
				}
			};
			mPushAgent.setNotificationClickHandler(notificationClickHandler);
			PushAgent.getInstance(this).onAppStart();



			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			DataManager.getInstance().loadData(this);
			// The null check comes first so that reading id cannot dereference a missing user.
			if (DataManager.getInstance().getCurrentUser(this) != null && DataManager.getInstance().getCurrentUser(this).id != -1) {
				Handler validateTokenHandler = new Handler() {
					
					@Override
					public void handleMessage(Message message) {
						Intent intent = new Intent(SplashActivity.this, MainEntranceActivity.class);
						// Code 0 sets both flags and persists user data, 1 sets both flags without
						// persisting, 2 sets only LOGGEDIN, and any other code reports the failure
						// and closes the splash without starting a screen.
						if (message.what == 0) {
							intent.putExtra("LOGGEDIN", true);
							intent.putExtra("VALIDTOKEN", true);
							DataManager.getInstance().persistUserData(SplashActivity.this);
						} else if (message.what == 2) {
							intent.putExtra("LOGGEDIN", true);
						} else if (message.what == 1){
							intent.putExtra("LOGGEDIN", true);
							intent.putExtra("VALIDTOKEN", true);
						} else {
							ViewHelper.getInstance().handleRequestFailure(SplashActivity.this, message.what, (String)message.obj);
							SplashActivity.this.finish();
							return;
						}
						// The next screen is started with this intent from the animation end
						// listener.
						mNextIntent = intent;
						initViews();
						overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left);
					}
				};
				DataManager.getInstance().validateUserAccessTokenWithCompletion(validateTokenHandler);
			} else {
				// firstTimeRun picks between the slide show and the main screen.
				if (DataManager.getInstance().firstTimeRun) {
					Intent intent = new Intent(this, SlideShowActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);									
				} else {
					Intent intent = new Intent(this, MainEntranceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);									
				}
			}
		}
		super.onCreate(savedInstanceState);
		// The layout is set here, before any token result can arrive, so initViews can find
		// fl_splash when the handler runs.
		setContentView(R.layout.activity_splash);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

		
	@Override
			protected void onDestroy() {
				super.onDestroy();
			}
     
	 private void initViews() {
	   FrameLayout flRoot = (FrameLayout) findViewById(R.id.fl_splash);
	   ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
	             ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
	             ScaleAnimation.RELATIVE_TO_SELF, 0.5f);//以自身一半为中心伸展
	   scale.setDuration(1000);
	   scale.setFillAfter(true);
	   // Fades from transparent to opaque over 1000 ms; fillAfter keeps the final opaque state.
	   AlphaAnimation alpha = new AlphaAnimation(0, 1);
	   alpha.setDuration(1000);
	   alpha.setFillAfter(true);
	   // Only the alpha animation is added to the set, so its end event is what launches
	   // mNextIntent.
	   AnimationSet set = new AnimationSet(false);
	   set.addAnimation(alpha);
	   set.setAnimationListener(new Animation.AnimationListener() {

	   @Override
	   public void onAnimationStart(Animation animation) {
	   }

	   @Override
	   public void onAnimationEnd(Animation animation) {
	     // This launch uses the intent built by the token handler for the success code that led here.
	     startActivity(mNextIntent);
	   }

	   @Override
	   public void onAnimationRepeat(Animation animation) {
	   }
	 });
	     
	     flRoot.startAnimation(set);		
    }
}
