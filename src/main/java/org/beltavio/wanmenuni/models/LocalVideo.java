/*
 * Tracks one video tied to a part: its progress and its downloaded, paused, waiting and failed
 * flags. Every setter stores its value and then calls triggerMyObserver, which passes partId to
 * the attached observer, or only logs when none is attached, so the observer can refresh whatever
 * shows that part.
 */
package org.beltavio.wanmenuni.models;

import android.util.Log;

import org.beltavio.wanmenuni.interfaces.LocalVideoObserver;

public class LocalVideo {
    public String name;
    public String localPath;
    public int partId;
    private double progress;
    private boolean downloaded;
    private boolean paused = false;
    private boolean waiting = false;
    private boolean failed = false;
    /**
     * transient keeps the observer out of Gson and Java serialization, so a LocalVideo read back
     * has no observer until one is set again.
     */
    public transient LocalVideoObserver myObserver;

    public LocalVideo(String name, String localPath, int partId, double progress, boolean downloaded) {
        this.name = name;
        this.localPath = localPath;
        this.partId = partId;
        this.progress = progress;
        this.downloaded = downloaded;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double p) {
        Log.d("beltavio", "Progress is " + p);
        this.progress = p;
        triggerMyObserver();
    }

    public boolean getPaused() {return paused;}

    public void setPaused(boolean p) {
        this.paused = p;
        triggerMyObserver();
    }

    public boolean getWaiting() {return waiting;}

    public void setWaiting(boolean w) {
        if (w)
        {
            // Marking a video as waiting clears paused; setting waiting to false leaves paused as
            // it is.
            paused = false;
        }
        waiting = w;
        triggerMyObserver();
    }

    public boolean getFailed() {
        return failed;
    }

    public void setFailed() {
        // failed can only be set to true here; nothing in this class clears it.
        failed = true;
        triggerMyObserver();
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean d) {
        this.downloaded = d;
        triggerMyObserver();
    }

    private void triggerMyObserver(){
        if (myObserver != null){
            myObserver.localVideoUpdate(partId);
        }
        else {
            Log.d("beltavio", "I don't have observer!");
        }
    }
}
