package org.beltavio.wanmenuni.interfaces;

/**
 * This interface defines methods that observes changes in Local videos.
 */
public interface LocalVideoObserver {
    /**
     * When local videos are updated, there changes should also be made in local video title and description.
     */
    public void localVideoUpdate(int lastVideoWatched);
}
