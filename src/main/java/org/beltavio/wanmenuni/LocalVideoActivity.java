/*
 * Plays a local video file full screen from the VIDEOPATH extra, optionally starting at the
 * millisecond OFFSET extra. It always returns result code 1 with an OFFSET extra. That value is -1
 * when playback reaches the end, the current position when the user backs out after the player is
 * prepared, and otherwise the starting offset. The screen is kept on and a progress circle shows
 * until preparation finishes.
 */
package org.beltavio.wanmenuni;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class LocalVideoActivity extends Activity {

    private VideoView fullscreenVideo;
    /**
     * Starting position in milliseconds from the intent. It is returned unchanged if the user
     * leaves before the player is prepared.
     */
    private int offset;
    /**
     * Set in onPrepared, so onBackPressed reads getCurrentPosition only once the player is ready.
     */
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepared = false;

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_local_video);
        
        PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

        fullscreenVideo = (VideoView) findViewById(R.id.fullscreen_video);
        MediaController mController = new MediaController(this);
        fullscreenVideo.setMediaController(mController);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.video_progress_circle);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        String filePath = extras.getString("VIDEOPATH");
        fullscreenVideo.setVideoPath(filePath);
        offset = extras.getInt("OFFSET", 0);
        // A start position of 0 needs no seek, so the seek is skipped.
        if (offset != 0) fullscreenVideo.seekTo(offset);

        // The progress circle stays visible until onPrepared hides it.
        progressBar.setVisibility(View.VISIBLE);
        fullscreenVideo.start();
        fullscreenVideo
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        progressBar.setVisibility(View.GONE);
                        prepared = true;
                    }

                });

        fullscreenVideo
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // -1 signals that the video was played to the end
                        Intent data = new Intent();
                        data.putExtra("OFFSET", -1);
                        // Both ways out use result code 1, so the caller tells them apart by the
                        // OFFSET value.
                        setResult(1, data);
                        finish();
                    }
                });
                
        // Keeps the display on while this window is showing, so the screen does not sleep during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    @Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Example: backing out at 90000 ms after preparation returns 90000. Backing out before
        // preparation when started with OFFSET 30000 returns 30000.
        if (prepared)
            data.putExtra("OFFSET", fullscreenVideo.getCurrentPosition());
        else
            data.putExtra("OFFSET", offset);
        setResult(1, data);
        finish();
    }

}
