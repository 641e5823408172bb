/*
 * Single callback that delivers a list of online view history entries.
 */
package org.beltavio.wanmenuni.view;

import java.util.List;

import org.beltavio.wanmenuni.bean.OnlineViewHistory;

public interface IOnlineViewHistoryView {
    void onlineViewHistoryDataIn(List<OnlineViewHistory> result);
}
