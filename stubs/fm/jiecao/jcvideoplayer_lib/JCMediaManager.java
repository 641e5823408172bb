// Stand-in for fm.jiecao.jcvideoplayer_lib.JCMediaManager (JiaoZi video player; its ijkplayer
// decoder is not served). Holds the one shared player, a no-decoding IjkMediaPlayer stand-in.
package fm.jiecao.jcvideoplayer_lib;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class JCMediaManager {

    private static JCMediaManager instance;

    public IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();

    public static synchronized JCMediaManager instance() {
        if (instance == null) instance = new JCMediaManager();
        return instance;
    }
}
