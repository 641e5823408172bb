/*
 * Builds a new-style playback player that applies its button set at init. It applies the set again
 * after the base class handles each fullscreen change, so this set is always the last one applied.
 */
package org.beltavio.wanmenuni.hls.play;

import android.content.Context;
import android.util.AttributeSet;

public class WmNewPlaybackPlayer extends WmBaseNewPlayer {

    public WmNewPlaybackPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void initButtons() {
        setPlayBackNewPlayerVisible();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        super.setFullscreen(fullscreen);
        setPlayBackNewPlayerVisible();
    }
}
