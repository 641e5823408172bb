/*
 * Loads the live tab's home content and a user's channel lists. request() fetches current,
 * disconnected and finished live channels in parallel, merges them into at most six lives and six
 * playbacks, and hands them to LiveFragment. It reports only to mLiveFragment, so it needs the
 * fragment constructor. The user-channel methods report to IUserChannelView through dataIn with an
 * integer code and are guarded against a null view. The remaining methods return observables built
 * by BasePresenter's doRequest or doResponseRequest for callers to subscribe to.
 */
package org.beltavio.wanmenuni.presenter.live;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.api.LiveApi;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.bean.live.Playback;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.fragment.main.LiveFragment;
import org.beltavio.wanmenuni.presenter.BasePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.ILivePresenter;
import org.beltavio.wanmenuni.utils.ListHelper;
import org.beltavio.wanmenuni.view.IPlayBackView;
import org.beltavio.wanmenuni.view.IUserChannelView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * LivePresenter
 * 直播 与 回放 Presenter
 */
public class LivePresenter extends BasePresenter implements ILivePresenter {
    ///////////////////////////接口////////////////////////////
    LiveApi mLiveApi = RetrofitApiFactory.getInstance().createRetrofitApi(LiveApi.class);
    //////////////////////////参数////////////////////////////
    private LiveFragment mLiveFragment; //持有直播fra的引用
    private IUserChannelView userLiveView;
    /**
     * Set by setData once non-empty data has been shown; after that, failed or empty refreshes
     * leave that content in place instead of showing the empty view.
     */
    boolean mHaveDBData = false; //对本地数据缓存是否存在而标记

    public LivePresenter(LiveFragment fragment) {
        this.mLiveFragment = fragment;
    }

    /**
     * Leaves mLiveFragment null, so request() does not fit an instance built this way.
     */
    public LivePresenter(IUserChannelView userLiveView) {
        this.userLiveView = userLiveView;
    }

    @Override
    public void request() {
        // zip waits for all three responses and emits one RequestData; if any of the three fails,
        // onError runs and nothing is merged.
        Observable.zip(mLiveApi.getHomeLives(), mLiveApi.getHomeLiveDisconnected(), mLiveApi.getHomePlayBackLives(), new Func3<List<LiveChannel>, List<LiveChannel>, List<LiveChannel>, RequestData>() {

            @Override
            public RequestData call(List<LiveChannel> liveChannels, List<LiveChannel> disconnectedChannels,
                                    List<LiveChannel> finishedChannels) {

                RequestData requestData = new RequestData();

                //连接的,断开连接的课合并(断开连接的课放于直播中课程的后面)
                requestData.lives = liveChannels;
                // A null or empty current list is replaced with a fresh ArrayList so the
                // disconnected channels can be appended to it.
                if (ListHelper.isEmpty(requestData.lives)) {
                    requestData.lives = new ArrayList<>();
                }

                //如果断开连接的不为空
                if (!ListHelper.isEmpty(disconnectedChannels)) {
                    // Disconnected channels go after the connected ones, and the whole list is cut
                    // to six below; e.g. 4 connected plus 3 disconnected gives 7, trimmed to the 4
                    // connected and the first 2 disconnected.
                    requestData.lives.addAll(disconnectedChannels);
                }

                if (!ListHelper.isEmpty(finishedChannels)) {

                    if (ListHelper.getListSize(finishedChannels) > 6) {
                        // Only the first six finished channels are kept; when that list is empty,
                        // backs stays null.
                        requestData.backs = finishedChannels.subList(0, 6);
                    } else {
                        requestData.backs = finishedChannels;
                    }

                }
                //如果直播列表数目 > 6,则只取前6个
                if (requestData.lives != null) {
                    if (requestData.lives.size() > 6) {
                        requestData.lives = requestData.lives.subList(0, 6);
                    }
                }
                return requestData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<RequestData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mLiveFragment.hideRefresh();

                if (!mHaveDBData) {
                    mLiveFragment.showNoneView();
                }
            }

            @Override
            public void onNext(RequestData requestData) {

                mLiveFragment.hideRefresh();

                // The empty view appears only when both lists are empty and no earlier data was
                // shown; if either list has items, both go to the fragment.
                if (ListHelper.isEmpty(requestData.lives) && ListHelper.isEmpty(requestData.backs)) {
                    if (!mHaveDBData) {
                        mLiveFragment.showNoneView();
                    }
                } else {
                    setData(requestData.lives, requestData.backs);
                }
            }
        });

    }

    /**
     * Fetches one channel's detail and passes it to playBack with a new Playback carrying that
     * channel's id and topics; a failure is reported to userLiveView with code -1, not to
     * playBack.
     */
    public void requestZip(String id, final IPlayBackView playBack) {

        doRequest(mLiveApi.getLiveDetail(id)).subscribe(new Subscriber<Channel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (userLiveView != null) {
                    userLiveView.dataIn(-1, null);
                }
            }

            @Override
            public void onNext(Channel channel) {
                RequestPlayBackData request = new RequestPlayBackData();
                request.channel = channel;
                request.playback = new Playback();
                request.playback.setChannelId(channel.getId());
                request.playback.setTopics(channel.getTopics());
                playBack.showDetail(request);
            }
        });
    }

    @Override
    public Observable<Channel> request4LiveDetail(String channelId) {
        return doRequest(mLiveApi.getLiveDetail(channelId));
    }


    /**
     * Merged home result: lives holds at most six current channels followed by disconnected ones,
     * and backs holds at most six finished ones or is null.
     */
    public class RequestData {
        public List<LiveChannel> lives;
        public List<LiveChannel> backs;
    }

    public class RequestPlayBackData {
        public Channel channel;
        public Playback playback;
    }

    /**
     * Marks that data is on screen before updating the fragment, which changes how later empty or
     * failed loads are shown.
     */
    private void setData(List<LiveChannel> lives, List<LiveChannel> backs) {
        mHaveDBData = true;
        mLiveFragment.hideNoneView();
        mLiveFragment.setData(lives, backs);
    }

    @Override
    public Observable<Playback> request4PlaybackDetail(String id) {
        return doRequest(mLiveApi.getPlaybackDetail(id));
    }

    @Override
    public Observable<Map<String, Object>> request4IMAccount() {
        return doRequest(mLiveApi.request4IMAccount());
    }

    @Override
    public void request4MyChannels() {
        // Success reports code 1 with the channels; failure reports -1 with null.
        doRequest(mLiveApi.request4MyChannels()).subscribe(new Subscriber<List<Channel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (userLiveView != null) {
                    userLiveView.dataIn(-1, null);
                }
            }

            @Override
            public void onNext(List<Channel> channels) {
                if (userLiveView != null) {
                    userLiveView.dataIn(1, channels);
                }
            }
        });
    }

    @Override
    public void like(String channelId) {
        // Fire-and-forget: neither the result nor an error reaches any view.
        doRequest(mLiveApi.like(channelId)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    @Override
    public void request4FocusedChannels() {
        // Unlike the other user lists, a failure here reports code 3 with a null list instead of
        // -1.
        doRequest(mLiveApi.request4FocusedChannels()).subscribe(new Subscriber<List<Channel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (userLiveView != null) {
                    userLiveView.dataIn(3, null);
                }
            }

            @Override
            public void onNext(List<Channel> channels) {
                if (userLiveView != null) {
                    userLiveView.dataIn(3, channels);
                }
            }
        });
    }

    @Override
    public void request4MyFinishedChannels() {
        // Success reports code 2; failure reports -1, the same code request4MyChannels uses.
        doRequest(mLiveApi.request4MyFinishedChannels()).subscribe(new Subscriber<List<Channel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (userLiveView != null) {
                    userLiveView.dataIn(-1, null);
                }
            }

            @Override
            public void onNext(List<Channel> channels) {
                if (userLiveView != null) {
                    userLiveView.dataIn(2, channels);
                }
            }
        });
    }

    @Override
    public Observable<ResponseBean<Object>> getGroupMute(String app, String gid, String uid) {
        return doResponseRequest(mLiveApi.getGroupMute(app, gid, uid));
    }

}
