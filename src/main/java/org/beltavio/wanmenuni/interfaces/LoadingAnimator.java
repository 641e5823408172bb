/*
 * Shows and hides a loading indicator around data requests; MajorListFragment calls start before a
 * request and stop when the reply arrives.
 */
package org.beltavio.wanmenuni.interfaces;

public interface LoadingAnimator {

    public void startLoadingAnimation();
    public void stopLoadingAnimation();

}
