/*
 * Live-stream player that shows the live set of controller buttons and starts playback from a URL
 * and a part name.
 */
package org.beltavio.wanmenuni.hls.play;

import android.content.Context;
import android.util.AttributeSet;

public class WmLiveNewPlayer extends WmBaseNewPlayer {

    public WmLiveNewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs init again after the super constructor already did, so a second controller replaces
        // the first.
        init(context);
    }

    @Override
    public void initButtons() {
        this.setLiveNewPlayerVisible();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        super.setFullscreen(fullscreen);
        // Re-applies the live button visibility after the base class has refreshed the buttons for
        // the new isFull.
        this.setLiveNewPlayerVisible();
    }


    public void setUpUrlAndUi(String url, String partName, boolean isShowProgress, boolean isPaid, boolean isIntro) {
        if (isShowProgress) {
            setShowProgressBar(true);
        } else {
            setShowProgressBar(false);
        }
        // The progress bar flag, URL and name are all set before start.
        setVideoUrl(url);
        refreshPartName(partName);
        start();
    }
}
