/*
 * Callback for loading data, given a flag that says whether this load is a refresh.
 */
package org.beltavio.wanmenuni.view.recyclerview;

public interface OnLoadMoreListener {
    void onRefresh(boolean isRefresh);
}
