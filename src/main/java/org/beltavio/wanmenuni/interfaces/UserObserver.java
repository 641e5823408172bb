package org.beltavio.wanmenuni.interfaces;

/**
 * This interface specifies the number of methods that must be implemented by a class
 * who is observing a user.
 */
public interface UserObserver {

     /**
     * Whenever user info is updated, the update must be executed in class that implements this method.
     */
    public void userUpdate();

}
