// Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer, a native decoder; not served).
// Only the members that the app and the JCVideoPlayer stand-in call.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void setDataSource(String path);

    void start();

    void pause();

    void seekTo(long msec);

    void reset();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setOnCompletionListener(OnCompletionListener listener);

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
