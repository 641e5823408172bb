/*
 * Lets an implementer be told which genre index is now current.
 */
package org.beltavio.wanmenuni.interfaces;

public interface CurrentGenreWatcher {

   public void setCurrentGenreIndex(int index);


}
