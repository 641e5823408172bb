/*
 * Extends JCVideoPlayerStandard with pause and resume driven from outside and a brightness
 * gesture. pause and resume act directly on JCMediaManager's shared mediaPlayer and use
 * isPausedByAndroid, so resume restarts only playback that pause stopped. When currentScreen is 1,
 * a vertical drag on the surface container that began left of mScreenHeight / 2 changes window
 * brightness, starting from the system brightness read at construction. Other touches go to the
 * base class.
 */
package org.beltavio.wanmenuni.hls.play;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utils.ScreenUtil;

public class WmBasePlayer extends JCVideoPlayerStandard {

    /**
     * Brightness base in 1..255, read from system settings and updated when a brightness drag
     * ends. It stays 0 if the setting is missing.
     */
    private int currentLight;
    /**
     * Offset of the drag in progress, kept so the end of the drag can fold it into currentLight.
     */
    private int lightChange;
    private float mDownY;
    /**
     * Screen height, read once at construction. It scales drag distance to brightness steps and
     * also serves as the left-side threshold.
     */
    private int mScreenHeight = ScreenUtil.getScreenHeight(getContext());
    private boolean executeBrightness = false;
    private boolean isPausedByAndroid = false;

    public WmBasePlayer(Context context) {
        super(context);
        initLightState();
    }

    public WmBasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLightState();
    }

    public void pause() {
        if (JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying()) {
            JCMediaManager.instance().mediaPlayer.pause();
            isPausedByAndroid = true;
        }
    }

    public void resume() {
        if (JCMediaManager.instance().mediaPlayer != null) {
            try {
                if (isPausedByAndroid) {
                    JCMediaManager.instance().mediaPlayer.start();
                    isPausedByAndroid = false;
                }
            } catch (RuntimeException e) {

            }
        }
    }

    public void setSpeed(float speed) {
        // mediaPlayer is assumed non-null here, unlike in pause and resume.
        JCMediaManager.instance().mediaPlayer.setSpeed(speed);
    }

    private void initLightState() {
        try {
            this.currentLight = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Screens other than 1 get the base class behaviour unchanged.
        if (currentScreen != 1) {
            return super.onTouch(v, event);
        }
        float x = event.getX();
        float y = event.getY();
        if (v.getId() == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = x;
                    mDownY = y;
                    // The down event is also passed on, so the base class can still handle drags
                    // that do not become brightness drags.
                    super.onTouch(v, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveDseltaY = y - mDownY;
                    // A drag whose down point lies left of mScreenHeight / 2 switches to
                    // brightness mode until the drag ends. Other drags go to the base class.
                    if (!executeBrightness && mDownX < mScreenHeight / 2) {
                        executeBrightness = true;
                    }
                    if (executeBrightness) {
                        moveDseltaY = -moveDseltaY;
                        Activity activity = (Activity) getContext();
                        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                        // Upward drags brighten. For example, with mScreenHeight 1920 a 384 px
                        // upward drag gives 384 * 255 / 1920 = 51, and a base of 100 becomes 151,
                        // or about 0.59 of full brightness.
                        lightChange = (int) (moveDseltaY * 255 / mScreenHeight);
                        int curentBright = currentLight + lightChange;
                        curentBright = curentBright > 255 ? 255 : curentBright;
                        curentBright = curentBright < 1 ? 1 : curentBright;
                        layoutParams.screenBrightness = curentBright / 255f;
                        ((Activity) getContext()).getWindow().setAttributes(layoutParams);
                    } else {
                        return super.onTouch(v, event);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Ending a brightness drag commits the offset into currentLight, clamped to
                    // 1..255, and clears the mode for the next drag.
                    if (executeBrightness) {
                        executeBrightness = false;
                        currentLight = Math.max(1, Math.min(255, currentLight + lightChange));
                        lightChange = 0;
                    }
                    return super.onTouch(v, event);
            }
            // Other actions in the container, and touches on other views, return false without
            // reaching the base class.
            return false;
        }
        return false;
    }
}
