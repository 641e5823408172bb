// Stand-in for com.pili.pldroid.player.widget.PLVideoView (PLDroid player SDK: vendor jar with a native
// decoder, not served). A renderer is not rebuilt: nothing is fetched, decoded or shown. The view keeps
// the player's state machine and a clock: every video set with setVideoPath is taken to last
// DURATION_MS (10 minutes), since its real length is never read. While PLAYING the position advances
// with elapsed time (SystemClock.uptimeMillis) times the play speed; reaching the end goes to
// COMPLETED and calls the completion listener through a Handler.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PlayerState;

public class PLVideoView extends FrameLayout {

    /** Stand-in length of every video, in milliseconds. */
    public static final long DURATION_MS = 10 * 60 * 1000L;
    /** The "first frame rendered" info code, reported once when a new video starts. */
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.IDLE;
    private String path;
    private long position;
    private long resumedAt;
    private float speed = 1f;
    private boolean renderingStarted;
    private boolean screenOnWhilePlaying;
    private View bufferingIndicator;
    private Object mediaController;
    private PLOnCompletionListener onCompletionListener;
    private PLOnSeekCompleteListener onSeekCompleteListener;
    private PLOnInfoListener onInfoListener;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            state = PlayerState.COMPLETED;
            setKeepScreenOn(false);
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        }
    };

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        handler.removeCallbacks(end);
        this.path = path;
        position = 0;
        renderingStarted = false;
        state = path == null ? PlayerState.IDLE : PlayerState.PREPARED;
    }

    public void start() {
        if (path == null || state == PlayerState.PLAYING) return;
        if (state == PlayerState.COMPLETED) position = 0;
        state = PlayerState.PLAYING;
        resumedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
        setKeepScreenOn(screenOnWhilePlaying);
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) onInfoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    public void pause() {
        if (state != PlayerState.PLAYING) return;
        position = getCurrentPosition();
        handler.removeCallbacks(end);
        state = PlayerState.PAUSED;
        setKeepScreenOn(false);
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        path = null;
        position = 0;
        state = PlayerState.IDLE;
        setKeepScreenOn(false);
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getDuration() {
        return path == null ? 0 : DURATION_MS;
    }

    public long getCurrentPosition() {
        if (state != PlayerState.PLAYING) return position;
        long now = position + (long) ((SystemClock.uptimeMillis() - resumedAt) * speed);
        return Math.min(now, DURATION_MS);
    }

    public void seekTo(long msec) {
        if (path == null) return;
        position = Math.max(0, Math.min(msec, DURATION_MS));
        if (state == PlayerState.COMPLETED) state = PlayerState.PAUSED;
        if (state == PlayerState.PLAYING) {
            resumedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    /** The speed is packed as (numerator << 16) | denominator, e.g. 0x00010001 for 1x. */
    public void setPlaySpeed(int speed) {
        int numerator = speed >>> 16;
        int denominator = speed & 0xFFFF;
        if (numerator == 0 || denominator == 0) return;
        if (state == PlayerState.PLAYING) {
            position = getCurrentPosition();
            resumedAt = SystemClock.uptimeMillis();
        }
        this.speed = numerator / (float) denominator;
        if (state == PlayerState.PLAYING) scheduleEnd();
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /** Takes the app's media controller and lays it over the video. */
    public void setMediaController(Object controller) {
        // The controller is laid over the video, as the SDK's own view does.
        if (mediaController instanceof View) {
            removeView((View) mediaController);
        }
        mediaController = controller;
        if (controller instanceof View) {
            addView((View) controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        handler.postDelayed(end, (long) Math.ceil((DURATION_MS - position) / speed));
    }
}
