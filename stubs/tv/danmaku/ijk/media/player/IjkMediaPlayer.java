// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer, a native decoder; not served).
// A renderer is not rebuilt: nothing is fetched or decoded. The player keeps a clock: every data
// source is taken to last DURATION_MS (10 minutes), since its real length is never read. While
// playing, the position advances with elapsed time (SystemClock.uptimeMillis) times the speed;
// reaching the end stops the clock and calls the completion listener through a Handler.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {

    /** Stand-in length of every video, in milliseconds. */
    public static final long DURATION_MS = 10 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean playing;
    private long position;
    private long resumedAt;
    private float speed = 1f;
    private OnCompletionListener onCompletionListener;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            playing = false;
            if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    @Override
    public void setDataSource(String path) {
        reset();
        this.path = path;
    }

    @Override
    public void start() {
        if (path == null || playing) return;
        if (position >= DURATION_MS) position = 0;
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    @Override
    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(end);
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, DURATION_MS));
        resumedAt = SystemClock.uptimeMillis();
        if (playing) scheduleEnd();
    }

    @Override
    public void reset() {
        handler.removeCallbacks(end);
        path = null;
        playing = false;
        position = 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) return position;
        return Math.min(DURATION_MS, position + (long) ((SystemClock.uptimeMillis() - resumedAt) * speed));
    }

    @Override
    public long getDuration() {
        return path == null ? 0 : DURATION_MS;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) return;
        position = getCurrentPosition();
        resumedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (playing) scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        handler.postDelayed(end, (long) Math.ceil((DURATION_MS - position) / speed));
    }
}
