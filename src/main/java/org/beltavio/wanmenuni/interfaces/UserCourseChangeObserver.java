package org.beltavio.wanmenuni.interfaces;

/**
 * This interface defines the method that must be implemented whenever the
 * user's list of courses changed.
 */
public interface UserCourseChangeObserver {

    /**
     * Passes no data; implementers must re-read the course list themselves.
     */
    public void onUserCourseChanged();

}
