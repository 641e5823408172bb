/*
 * Lets code hand an implementer a Runnable to run on the UI thread.
 */
package org.beltavio.wanmenuni.interfaces;

public interface UiThreadRunner {
    public void runOnUiThread(Runnable runnable);
}
