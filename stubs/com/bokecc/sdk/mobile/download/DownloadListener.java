// Stand-in for com.bokecc.sdk.mobile.download.DownloadListener (CC video SDK).
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

/**
 * Callbacks for download progress, failures, status changes and cancellation.
 */
public interface DownloadListener {
    void handleProcess(long finished, long length, String videoId);

    void handleException(DreamwinException exception, int status);

    void handleStatus(String videoId, int status);

    void handleCancel(String videoId);
}
