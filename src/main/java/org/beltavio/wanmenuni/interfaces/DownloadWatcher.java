/*
 * Receives the progress and result of a download, identified by index and method.
 */
package org.beltavio.wanmenuni.interfaces;

public interface DownloadWatcher {

    public void onDownloadInProgress(int index, int method, double totalProgress);

    public void onDownloadFinished(int index, int method, boolean successful);


}
