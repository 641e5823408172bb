/*
 * Contract for viewing history: local Realm entries read and written synchronously, server history
 * delivered to an IOnlineViewHistoryView, and one CCDownloadInfo lookup by partId.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.view.IOnlineViewHistoryView;

public interface IViewHistoryPresenter {

    void saveViewHistory(LocalViewHistory viewHistory);

    List<LocalViewHistory> loadLocalViewHistoryFromDB();

    LocalViewHistory loadLocalViewHistoryByUrl(String videoLink);

    /**
     * In ViewHistoryPresenter the view receives null when the request fails.
     */
    void request4OnlineViewHistoryList(IOnlineViewHistoryView onlineViewHistoryView);//观看记录

    void saveOnlineViewHistory(OnlineViewHistory onlineViewHistory);//更新服务器观看记录

    void deleteOnlineViewHistory();//删除服务器观看记录

    void deleteLocalViewHistory();//删除本地观看记录

    CCDownloadInfo getItemDetail(String partId);

    void updateOffset(final String partId, final long offset,final String currentTime);//更新本地进度

    /**
     * ViewHistoryPresenter matches this argument against the id field and removes at most one row.
     */
    void clearOneLocalHistory(String arrayId);//删除所选的 ID的数据
}
