/*
 * Fetches the paged list of connected live channels for LiveListActivity, six per page. onRefresh
 * resets the page counter to 1 and onNext advances it, and both go through
 * request4ConnectedLiveList, whose callbacks run on the main thread. Each callback picks the
 * refresh or load-more branch by the page it asked for. A failed or empty load-more steps page
 * back by one, so the next onNext asks for that page again.
 */
package org.beltavio.wanmenuni.presenter.live;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.beltavio.wanmenuni.activity.live.LiveListActivity;
import org.beltavio.wanmenuni.api.LiveApi;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ListHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implement the request for connected live list
 */
public class LiveListPresenter implements ILiveListPresenter {

    LiveListActivity mActivity;
    LiveApi mLiveApi = RetrofitApiFactory.getInstance().createRetrofitApi(LiveApi.class);
    int page = 1;//当前请求的列表页数
    int limit = 6;//每页的课程数

    public LiveListPresenter(LiveListActivity liveListActivity) {
        this.mActivity = liveListActivity;

    }

    @Override
    public void onRefresh() {
        mActivity.hideNoneView();
        page = 1;
        request4ConnectedLiveList(page, limit);
    }

    @Override
    public void onNext() {
        // Pre-increment: page is already advanced when the request starts, so a failure must undo
        // it.
        request4ConnectedLiveList(++page, limit);
    }

    @Override
    public void request4ConnectedLiveList(final int pagePlusPlus, int limit) {
        // The call runs on an io thread and its results are delivered on the main thread, where
        // the activity's views are touched; throttleWithTimeout debounces emissions by one second.
        mLiveApi.getLiveList(pagePlusPlus, limit).throttleWithTimeout(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<List<LiveChannel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                    // Uses the page captured at call time, as onNext below does.
                    if (pagePlusPlus == 1){
                        //refresh 出错
                        mActivity.stopRefresh();
                        mActivity.showNoneView();
                    }else{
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
                if (pagePlusPlus == 1){
                    mActivity.stopRefresh();
                    mActivity.refreshData(liveChannels);
                }else{
                    mActivity.stopLoadMore();
                    mActivity.addData(liveChannels);
                }

                int size = ListHelper.getListSize(liveChannels);

                if (size == 0){
                    CommonUI.getInstance().showShortToast("没有更多数据了");
                    // Rolls back only if no refresh or later load-more has moved page since this
                    // request; e.g. page 3 coming back empty sets page to 2, so the next onNext
                    // asks for 3 again.
                    if (page == pagePlusPlus) page--;
                }
            }
        });

    }
}
