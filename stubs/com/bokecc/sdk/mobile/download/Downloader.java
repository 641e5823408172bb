// Stand-in for com.bokecc.sdk.mobile.download.Downloader (CC video download SDK). The CC video
// server can't be reached from here, so a started download reports a network error (after the
// call returns, on the main thread) instead of any progress; pause, resume and cancel change the
// status and report it.
package com.bokecc.sdk.mobile.download;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;

import java.io.File;

public class Downloader {
    private static final int WAIT = 100;
    private static final int DOWNLOAD = 200;
    private static final int PAUSE = 300;

    private final String videoId;
    private DownloadListener listener;
    private int status = WAIT;

    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.videoId = videoId;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public void start() {
        setStatus(DOWNLOAD);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status != DOWNLOAD) return;
                status = PAUSE;
                if (listener != null) {
                    listener.handleException(new DreamwinException(ErrorCode.NETWORK_ERROR,
                            "CC video server not reachable"), status);
                }
            }
        });
    }

    public void pause() {
        setStatus(PAUSE);
    }

    public void resume() {
        start();
    }

    public void cancel() {
        status = WAIT;
        if (listener != null) listener.handleCancel(videoId);
    }

    private void setStatus(int status) {
        this.status = status;
        if (listener != null) listener.handleStatus(videoId, status);
    }
}
