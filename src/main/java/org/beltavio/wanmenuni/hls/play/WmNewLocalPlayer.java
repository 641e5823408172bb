/*
 * Builds a new-style local player that shows the local button set and starts in fullscreen. Every
 * fullscreen change re-applies that button set after the base class has run.
 */
package org.beltavio.wanmenuni.hls.play;

import android.content.Context;
import android.util.AttributeSet;

public class WmNewLocalPlayer extends WmBaseNewPlayer {

    public WmNewLocalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void initButtons() {
        setNewLocalPlayerVisible();
        // Switching to fullscreen also reapplies the local button set, because the setFullscreen
        // override does that.
        setFullscreen(true);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        super.setFullscreen(fullscreen);
        setNewLocalPlayerVisible();
    }
}
