package org.beltavio.wanmenuni.interfaces;

/**
 * This interface defines that we can finish loading when we are downloading/loading stuff.
 */
public interface LoadingFinisher {

    /**
     * QuestionFragment requires its activity to implement this for QuestionAdapter.
     */
    public void finishLoading();

}
