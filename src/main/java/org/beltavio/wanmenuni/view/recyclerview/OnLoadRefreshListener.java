/*
 * Callback with no arguments, invoked to request a refresh.
 */
package org.beltavio.wanmenuni.view.recyclerview;

public interface OnLoadRefreshListener {
    void onRefresh();
}
