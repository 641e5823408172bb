// Stand-in for fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard (JiaoZi video player; not usable
// here). The player with the standard layout; all views and behaviour live in the JCVideoPlayer
// stand-in.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

import org.beltavio.wanmenuni.R;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setJcBuriedPoint(JCBuriedPointStandard buriedPoint) {
        jcBuriedPoint = buriedPoint;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }
}
