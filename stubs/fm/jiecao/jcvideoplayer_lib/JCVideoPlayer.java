// Stand-in for fm.jiecao.jcvideoplayer_lib.JCVideoPlayer (JiaoZi video player; the served 4.8.3 needs
// the unserved native ijkplayer and has another API). A renderer is not rebuilt: the player inflates
// getLayoutId(), binds its views and drives the shared no-decoding player of JCMediaManager (a clock
// over a 10-minute stand-in length, see IjkMediaPlayer). The start button plays and pauses, the
// seek bar seeks, the full-screen button and back only switch currentScreen between normal (0) and
// full screen (1); no window or orientation is changed.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.beltavio.wanmenuni.R;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Clicks and the seek bar drive the shared JCMediaManager player, and currentState picks the start
 * icon and whether the one-second ticker refreshes both progress bars and the time labels.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 1;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    public static boolean ACTION_BAR_EXIST = true;
    public static boolean TOOL_BAR_EXIST = true;

    protected static JCBuriedPointStandard jcBuriedPoint;

    public int currentState = -1;
    public int currentScreen = -1;
    public String url;
    public Object[] objects;
    public int seekToInAdvance = -1;
    protected float mDownX;

    public ImageView startButton;
    public SeekBar progressBar;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup bottomContainer;
    public ImageView backButton;
    public ProgressBar bottomProgressBar;
    public TextView titleTextView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            IjkMediaPlayer player = JCMediaManager.instance().mediaPlayer;
            if (currentState != CURRENT_STATE_PLAYING) return;
            if (!player.isPlaying() && player.getDuration() > 0
                    && player.getCurrentPosition() >= player.getDuration()) {
                onAutoCompletion();
                return;
            }
            showProgress(player.getCurrentPosition(), player.getDuration());
            handler.postDelayed(this, 1000);
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        textureViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        startButton = (ImageView) findViewById(R.id.jc_start);
        progressBar = (SeekBar) findViewById(R.id.jc_progress);
        fullscreenButton = (ImageView) findViewById(R.id.full_screen_click);
        currentTimeTextView = (TextView) findViewById(R.id.jc_current);
        totalTimeTextView = (TextView) findViewById(R.id.jc_total);
        bottomContainer = (ViewGroup) findViewById(R.id.jc_layout_bottom);
        backButton = (ImageView) findViewById(R.id.back);
        bottomProgressBar = (ProgressBar) findViewById(R.id.jc_bottom_progressbar);
        titleTextView = (TextView) findViewById(R.id.jc_title);

        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                IjkMediaPlayer player = JCMediaManager.instance().mediaPlayer;
                if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                    player.seekTo(seekBar.getProgress() * player.getDuration() / 100);
                    showProgress(player.getCurrentPosition(), player.getDuration());
                }
            }
        });
        showProgress(0, 0);
    }

    public boolean setUp(String url, int screen, Object... objects) {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            onCompletion();
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        handler.removeCallbacks(ticker);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        IjkMediaPlayer player = JCMediaManager.instance().mediaPlayer;
        if (state == CURRENT_STATE_PLAYING) {
            handler.post(ticker);
        } else if (state == CURRENT_STATE_NORMAL) {
            showProgress(0, 0);
        } else {
            showProgress(player.getCurrentPosition(), player.getDuration());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        IjkMediaPlayer player = JCMediaManager.instance().mediaPlayer;
        if (id == R.id.jc_start) {
            if (url == null) return;
            if (currentState == CURRENT_STATE_PLAYING) {
                onEvent(JCBuriedPointStandard.ON_CLICK_PAUSE);
                player.pause();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            } else {
                // Resuming from pause reports no event here, whereas the library player reports a
                // resume event.
                if (currentState != CURRENT_STATE_PAUSE) {
                    onEvent(JCBuriedPointStandard.ON_CLICK_START_ICON);
                    player.setDataSource(url);
                    if (seekToInAdvance > 0) {
                        player.seekTo(seekToInAdvance);
                        seekToInAdvance = -1;
                    }
                }
                player.start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
            }
        } else if (id == R.id.full_screen_click) {
            currentScreen = currentScreen == SCREEN_WINDOW_FULLSCREEN ? SCREEN_LAYOUT_NORMAL : SCREEN_WINDOW_FULLSCREEN;
            setUiWitStateAndScreen(currentState);
        } else if (id == R.id.back) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                currentScreen = SCREEN_LAYOUT_NORMAL;
                setUiWitStateAndScreen(currentState);
            }
        } else if (id == R.id.surface_container) {
            onEvent(JCBuriedPointStandard.ON_CLICK_BLANK);
        }
    }

    /**
     * Only the down position is recorded and the touch is never consumed, whereas the library
     * player uses swipes on the surface to seek and to change volume and brightness.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        }
        return false;
    }

    /** This player's playback ends: the shared player is reset and the view goes back to normal. */
    public void onCompletion() {
        JCMediaManager.instance().mediaPlayer.reset();
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    /** The video played to its end. */
    public void onAutoCompletion() {
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
    }

    private void onEvent(int type) {
        if (jcBuriedPoint != null) jcBuriedPoint.onEvent(type, url, currentScreen, objects);
    }

    private void showProgress(long position, long duration) {
        int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
        progressBar.setProgress(percent);
        bottomProgressBar.setProgress(percent);
        currentTimeTextView.setText(formatTime(position));
        totalTimeTextView.setText(formatTime(duration));
    }

    /**
     * Always minutes and seconds, so one hour reads 60:00, whereas the library's time formatter
     * adds an hour field once a time reaches an hour.
     */
    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
