/*
 * Builds a new-style online player that applies its button set at init. It applies the set again
 * after the base class handles each fullscreen change, so this set is always the last one applied.
 */
package org.beltavio.wanmenuni.hls.play;

import android.content.Context;
import android.util.AttributeSet;

public class WmOnlineNewPlayer extends WmBaseNewPlayer {

    public WmOnlineNewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void initButtons() {
        setOnlineNewPlayerVisible();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        super.setFullscreen(fullscreen);
        setOnlineNewPlayerVisible();
    }
}
