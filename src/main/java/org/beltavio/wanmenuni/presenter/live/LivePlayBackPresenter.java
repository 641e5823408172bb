/*
 * Pages through the live playback list for LivePlayBackActivity, ten items per page. onRefresh
 * resets page to 1 and onNext increments it, and both call request(), which fetches on an io
 * thread and updates the activity on the main thread. A response for page 1 replaces the list and
 * any other page appends to it. A failed or empty load-more steps page back so the next onNext
 * retries it.
 */
package org.beltavio.wanmenuni.presenter.live;

import java.util.List;

import org.beltavio.wanmenuni.activity.live.LivePlayBackActivity;
import org.beltavio.wanmenuni.api.LiveApi;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ListHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for LivePlaybackList
 */
public class LivePlayBackPresenter {

    LivePlayBackActivity mActivity;
    LiveApi mLiveApi = RetrofitApiFactory.getInstance().createRetrofitApi(LiveApi.class);
    /**
     * Read by request() when it starts; each response takes the branch of the page it asked for.
     */
    int page = 1;//当前请求的列表页数
    int limit = 10;//每页的课程数

    public LivePlayBackPresenter(LivePlayBackActivity liveListActivity) {
        this.mActivity = liveListActivity;
    }

    public void onRefresh() {
        mActivity.hideNoneView();
        page = 1;
        request();
    }

    public void onNext() {
        page++;
        request();
    }

    private void request() {
        // Snapshot of page, so the callbacks still know which page this was after a later refresh
        // or load-more changes the field.
        final int requestPage = page;
        mLiveApi.getLivePlayBackList(page, limit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<List<LiveChannel>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Page 1 means a refresh, so a failure replaces the list with the empty view; a
                // later page undoes the increment from onNext and shows a load-more error.
                if (requestPage == 1) {
                    //refresh 出错
                    mActivity.stopRefresh();
                    mActivity.showNoneView();
                } else {
                    //load more出错
                    page--;//出错后page--
                    mActivity.stopLoadMore();
                    mActivity.showLoadMoreError();
                    CommonUI.getInstance().showLongToast("请求失败");
                }

            }

            @Override
            public void onNext(List<LiveChannel> liveChannels) {
                //刷新
                if (requestPage == 1) {
                    mActivity.stopRefresh();
                    mActivity.refreshData(liveChannels);
                } else {
                    mActivity.stopLoadMore();
                    mActivity.addData(liveChannels);
                }
                int size = ListHelper.getListSize(liveChannels);
                if (size == 0) {
                    CommonUI.getInstance().showShortToast("没有更多数据了");
                    // Decrements only when page still equals the page asked for; if a refresh has
                    // reset page to 1 in the meantime, it is left alone.
                    if (page == requestPage) page--;
                }
            }
        });
    }

}
