/*
 * Plays a video full screen in a VideoView with the standard MediaController. The path or address
 * comes from the extra "VIDEOPATH", the title from "TITLE", and playback starts as soon as
 * onCreate runs.
 */
package org.beltavio.wanmenuni;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The older player: plays the file or address under "VIDEOPATH", titled "TITLE".
 */
public class MediaPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("TITLE"));
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        video.setVideoPath(getIntent().getStringExtra("VIDEOPATH"));
        video.start();
    }
}
