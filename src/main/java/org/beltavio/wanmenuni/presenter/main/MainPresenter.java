/*
 * Loads the home screen's data for a MainFragment and pushes it into that fragment's views.
 * request fires five API calls together and merges them into one RequestData bundle, which is
 * delivered on the main thread. request4History merges two server view-history lists and picks the
 * newest entry. It then compares that entry with the first locally stored history and passes the
 * later of the two to setLastRead. The fragment is given at construction, and only the main-thread
 * subscribers here call its methods.
 */
package org.beltavio.wanmenuni.presenter.main;

import com.apkfuns.logutils.LogUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.bean.Advertisement;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.bean.main.HomePackage;
import org.beltavio.wanmenuni.bean.main.PactBanner;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.fragment.main.MainFragment;
import org.beltavio.wanmenuni.presenter.BasePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IViewHistoryPresenter;
import org.beltavio.wanmenuni.service.CompareHistory;
import org.beltavio.wanmenuni.utils.ListHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

public class MainPresenter extends BasePresenter {
    MainFragment mMainFragment;
    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().
            createRetrofitApi(MainActivityApi.class);
    UserApi userApi = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class);

    IViewHistoryPresenter mViewHistoryPresenter;
    /**
     * Set to true on the first call to request4History and not cleared anywhere in this class, so
     * every later call on the same presenter returns at once.
     */
    private boolean mIsGetHistory = false;

    public MainPresenter(MainFragment mainFragment) {
        mMainFragment = mainFragment;
        mViewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
    }

    /**
     * Passes n straight to the recommendation endpoint and returns whatever the inherited
     * doRequest builds from that call.
     */
    public Observable<List<Course>> getRecommend(int n) {
        return doRequest(mainActivityApi.getRecommend(n));
    }

    public void request() {
        // zip emits only after each of the five sources has produced an item, pairing them in
        // order. If any one source fails, the whole request fails and onError runs instead of
        // onNext. The literal arguments "true", 10 and "HomePage" are sent unchanged.
        Observable.zip(userApi.getSpecialClass("true", 10),
                mainActivityApi.getAdvertisment("HomePage"),
                mainActivityApi.getLatestLiveCourse(),
                mainActivityApi.getPactBanner(),
                mainActivityApi.getHomeBlocks(),

                new Func5<List<Course>, Advertisement, List<LiveChannel>, List<PactBanner>, List<HomePackage>, RequestData>() {
                    @Override
                    public RequestData call(List<Course> special, Advertisement adv, List<LiveChannel> latestLiveCourse,
                                            List<PactBanner> pactBanners, List<HomePackage> recommends) {

                        // Packs the five results into one holder, because a zip function can
                        // return only a single value.
                        RequestData request = new RequestData();
                        request.mSpecialCourse = special;
                        request.advertisement = adv;
                        request.mLatestLiveCourse = latestLiveCourse;
                        request.mPactBanners = pactBanners;
                        request.mHomeBlocks = recommends;
                        return request;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failing source lands here, so the empty view replaces the whole
                        // header, and the refresh indicator is stopped as well so it does not spin
                        // forever.
                        mMainFragment.showNoneView();
                        mMainFragment.hideRefresh();
                    }

                    @Override
                    public void onNext(RequestData banners) {
                        // Runs on the main thread because of observeOn, so the fragment's views
                        // can be touched directly. hideRefresh comes last, after every header
                        // section has been filled.
                        mMainFragment.hideNoneView();
                        mMainFragment.stop();
                        mMainFragment.setHeadView(banners.mPactBanners);
                        mMainFragment.setAdvertisment(banners.advertisement);

                        mMainFragment.setHeadLiveView(banners.mLatestLiveCourse);
                        mMainFragment.setHeadPackageView(banners.mHomeBlocks);

                        mMainFragment.setHeadSpecialView(banners.mSpecialCourse);

                        mMainFragment.hideRefresh();

                    }
                });
    }

    /**
     * Carrier that moves the zipped results from the Func5 to onNext. Each field holds exactly one
     * of the five API results.
     */
    private class RequestData {
        List<Course> mSpecialCourse;
        Advertisement advertisement;
        List<LiveChannel> mLatestLiveCourse;
        List<HomePackage> mHomeBlocks;
        List<PactBanner> mPactBanners;
    }

    /*
    获取历史观看详情，包括直播和点播
     */
    public void request4History() {
        if (mIsGetHistory) return;
        mIsGetHistory = true;
        // Without a logged-in user no network call is made, and the fragment is told there is
        // nothing to resume.
        if (OneManApplication.getApplication().getCurrentUser() != null) {
            // The first list comes from getOnlineViewHistories and the second from
            // request4ChannelViewHistory. The combiner reduces both to a single newest entry, or
            // to null.
            Observable.zip(mainActivityApi.getOnlineViewHistories(),
                    mainActivityApi.request4ChannelViewHistory(),
                    new Func2<List<OnlineViewHistory>, List<OnlineViewHistory>, OnlineViewHistory>() {
                        @Override
                        public OnlineViewHistory call(List<OnlineViewHistory> onlineViewHistories1,
                                                      List<OnlineViewHistory> onlineViewHistories2) {
                            OnlineViewHistory onlineViewHistory = null;
                            // When the channel list has entries, the other list is appended to it
                            // and then sorted newest-first by CompareHistory. For example, channel
                            // [t=5] and online [t=9, t=3] merge to [5, 9, 3], sort to [9, 5, 3],
                            // and yield t=9. Otherwise the first online entry is taken as it
                            // stands, without sorting.
                            if (onlineViewHistories2 != null && onlineViewHistories2.size() > 0) {
                                if (onlineViewHistories1 != null) {
                                    onlineViewHistories2.addAll(onlineViewHistories1);
                                }
                                // A one-element list is already in order, so the sort is skipped.
                                if (onlineViewHistories2.size() > 1) {
                                    Collections.sort(onlineViewHistories2, new CompareHistory());
                                }
                                onlineViewHistory = onlineViewHistories2.get(0);
                            } else if (onlineViewHistories1 != null && onlineViewHistories1.size() > 0) {
                                onlineViewHistory = onlineViewHistories1.get(0);
                            }
                            // This is null when both lists are null or empty; onNext then compares
                            // against local history alone.
                            return onlineViewHistory;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OnlineViewHistory>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error is only logged, and setLastRead is not called
                            // at all.
                            LogUtils.e(e);
                        }

                        @Override
                        public void onNext(OnlineViewHistory onlineViewHistory) {
                            // This database read runs on the main thread, since the subscriber
                            // observes there. Element 0 is treated as the latest local record.
                            List<LocalViewHistory> localHistories = mViewHistoryPresenter.loadLocalViewHistoryFromDB();
                            LocalViewHistory localViewHistory = null;
                            Date localDate = null;
                            Date onlineDate = null;
                            if (!ListHelper.isEmpty(localHistories)) {
                                localViewHistory = localHistories.get(0);
                                localDate = localViewHistory.getUpdateTime();
                            }
                            if (onlineViewHistory != null) {
                                onlineDate = onlineViewHistory.getUpdatedAt();
                            }
                            // When neither side has a date, setLastRead is not called, and the
                            // fragment keeps its current state.
                            if (localDate != null || onlineDate != null) {
                                if (localDate == null) {
                                    mMainFragment.setLastRead(null, onlineViewHistory);
                                } else {
                                    if (onlineDate == null) {
                                        mMainFragment.setLastRead(localViewHistory, null);
                                    } else {
                                        // Local wins only when it is strictly newer, so a tie goes
                                        // to the online record. For example, with local 1000 ms
                                        // and online 1000 ms, the online history is shown.
                                        if (localDate.getTime() > onlineDate.getTime()) {
                                            mMainFragment.setLastRead(localViewHistory, null);
                                        } else if (localDate.getTime() <= onlineDate.getTime()) {
                                            mMainFragment.setLastRead(null, onlineViewHistory);
                                        }
                                    }
                                }
                            }

                        }
                    });
        } else {
            mMainFragment.setLastRead(null, null);
        }
    }


}
