/*
 * Contract for a paged live-list presenter: refresh, load the next page, or fetch a given page.
 */
package org.beltavio.wanmenuni.presenter.live;

public interface ILiveListPresenter {
    void onRefresh();

    void onNext();

    public void request4ConnectedLiveList(int pagePlusPlus, final int limit);
}
