// Stand-in for fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard (JiaoZi video player; not usable
// here). Receives the player's user-action events; the stand-in player reports ON_CLICK_START_ICON,
// ON_CLICK_PAUSE and ON_CLICK_BLANK.
package fm.jiecao.jcvideoplayer_lib;

public interface JCBuriedPointStandard {

    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_BLANK = 102;

    void onEvent(int type, String url, int screen, Object... objects);
}
