/*
 * Success and error callbacks, each carrying an integer time value.
 */
package org.beltavio.wanmenuni.view;

public interface IPaperMessageView {
    void onSuccess(int time);

    void onError(int time, String msg);
}
