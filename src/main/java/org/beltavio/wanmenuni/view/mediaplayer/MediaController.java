package org.beltavio.wanmenuni.view.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;

import java.util.Locale;

/**
 * Playback controls laid over a video view: play/pause button, seek bar and time labels.
 * The controller itself stays over the whole video to take touches; show() and hide() only
 * switch its content. Subclasses supply the content in makeControllerView(), which runs once the
 * anchor is known: through setAnchorView, or on attaching when the controller was added straight
 * to its video view. Views are looked up by name (all optional): mediacontroller_seekbar,
 * mediacontroller_play_pause, mediacontroller_time_current, mediacontroller_time_total.
 */
public class MediaController extends FrameLayout {

    public interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();
    }

    /**
     * The seek bar runs from 0 to this value.
     */
    private static final int MAX_PROGRESS = 1000;
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * While false, show() does nothing (e.g. while a notice covers a live stream).
     */
    public boolean showControl = true;
    protected ImageView mPauseButton;

    private MediaPlayerControl mPlayer;
    private View mAnchor;
    private View mRoot;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private boolean mShowing;
    private boolean mDragging;
    /**
     * Where a drag (on the seek bar or by gesture) stands, on the seek bar's scale.
     */
    private int mSeekProgress;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    if (mShowing && !mDragging) {
                        setProgress();
                        sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                    }
                    break;
            }
        }
    };

    public MediaController(Context context) {
        super(context);
    }

    /**
     * Builds the content on first call and lays the controller over the anchor when the anchor
     * can hold it. A PLVideoView anchor is also the player that the controls drive.
     */
    public void setAnchorView(View anchor) {
        mAnchor = anchor;
        if (anchor instanceof PLVideoView) {
            mPlayer = wrap((PLVideoView) anchor);
        }
        if (mRoot == null) {
            mRoot = makeControllerView();
            if (mRoot != this && mRoot.getParent() == null) {
                addView(mRoot);
            }
            bindViews();
            hide();
        }
        if (getParent() == null && anchor instanceof ViewGroup) {
            ((ViewGroup) anchor).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnchor == null && getParent() instanceof View) {
            setAnchorView((View) getParent());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        hide();
        super.onDetachedFromWindow();
    }

    /**
     * The content of the controller; subclasses inflate their own layout here.
     */
    protected View makeControllerView() {
        return this;
    }

    private void bindViews() {
        mProgress = (SeekBar) findByName("mediacontroller_seekbar");
        mPauseButton = (ImageView) findByName("mediacontroller_play_pause");
        mCurrentTime = (TextView) findByName("mediacontroller_time_current");
        mEndTime = (TextView) findByName("mediacontroller_time_total");
        if (mProgress != null) {
            mProgress.setMax(MAX_PROGRESS);
            mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setSeekBarChange(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    onStartSeekBar();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    onFinishSeekBar();
                }
            });
        }
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doPauseResume();
                }
            });
        }
    }

    private View findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the controls and hides them after timeout ms; 0 keeps them until hide().
     */
    private void show(int timeout) {
        if (!showControl || mRoot == null) {
            return;
        }
        setContentVisibility(VISIBLE);
        mShowing = true;
        updatePausePlay();
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        mHandler.removeMessages(FADE_OUT);
        if (timeout > 0) {
            mHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
        }
    }

    public void hide() {
        setContentVisibility(INVISIBLE);
        mShowing = false;
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(FADE_OUT);
    }

    public boolean isShowing() {
        return mShowing;
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * The play position on the seek bar's scale (0 to 1000).
     */
    public int getProgress() {
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        if (duration <= 0) {
            return mProgress == null ? 0 : mProgress.getProgress();
        }
        return (int) (MAX_PROGRESS * mPlayer.getCurrentPosition() / duration);
    }

    /**
     * Moves the seek bar to progress (0 to 1000) without seeking yet; returns the time it stands
     * for, e.g. "02:05".
     */
    public String setSeekBarChange(int progress) {
        progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        mSeekProgress = progress;
        if (mProgress != null) {
            mProgress.setProgress(progress);
        }
        String time = formatTime(positionOf(progress));
        if (mCurrentTime != null) {
            mCurrentTime.setText(time);
        }
        return time;
    }

    /**
     * A seek drag begins: the progress stops following the player, the controls stay shown and
     * the position before the drag is announced (send_progress).
     */
    public void onStartSeekBar() {
        mDragging = true;
        mSeekProgress = getProgress();
        show(0);
        mHandler.removeMessages(SHOW_PROGRESS);
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_progress).build());
    }

    /**
     * The drag ends: the player seeks to where the drag stands.
     */
    public void onFinishSeekBar() {
        mDragging = false;
        if (mPlayer != null) {
            mPlayer.seekTo(positionOf(mSeekProgress));
        }
        show();
    }

    /**
     * The current play position as text, e.g. "02:05" or "01:02:05".
     */
    public String getCurrentTimeProgress() {
        return formatTime(mPlayer == null ? 0 : mPlayer.getCurrentPosition());
    }

    /**
     * Toggles playback; video_stop_record tells whether playback is now stopped.
     */
    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
        show();
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.video_stop_record)
                .setExtraObject(!mPlayer.isPlaying()).build());
    }

    private void updatePausePlay() {
        if (mPauseButton != null && mPlayer != null) {
            mPauseButton.setImageResource(mPlayer.isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void setProgress() {
        if (mPlayer == null) {
            return;
        }
        long duration = mPlayer.getDuration();
        if (mProgress != null && duration > 0) {
            mProgress.setProgress((int) (MAX_PROGRESS * mPlayer.getCurrentPosition() / duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(formatTime(mPlayer.getCurrentPosition()));
        }
        if (mEndTime != null) {
            mEndTime.setText(formatTime(duration));
        }
    }

    private long positionOf(int progress) {
        return mPlayer == null ? 0 : mPlayer.getDuration() * progress / MAX_PROGRESS;
    }

    private static String formatTime(long ms) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static MediaPlayerControl wrap(final PLVideoView view) {
        return new MediaPlayerControl() {
            @Override
            public void start() {
                view.start();
            }

            @Override
            public void pause() {
                view.pause();
            }

            @Override
            public long getDuration() {
                return view.getDuration();
            }

            @Override
            public long getCurrentPosition() {
                return view.getCurrentPosition();
            }

            @Override
            public void seekTo(long pos) {
                view.seekTo(pos);
            }

            @Override
            public boolean isPlaying() {
                return view.isPlaying();
            }
        };
    }
}
