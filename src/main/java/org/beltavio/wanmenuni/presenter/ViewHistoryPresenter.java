/*
 * Keeps viewing history in two places: local LocalViewHistory rows in the default Realm, and a
 * server-side history reached through UserApi. Local reads query Realm directly and return managed
 * objects. Local writes run inside Realm transactions. Network methods pass UserApi observables
 * through the inherited doRequest or doResponseRequest and subscribe. Results go to an
 * IOnlineViewHistoryView or to the log, and the callers of the save and delete requests get
 * nothing back. The only state shared across methods is the userApi field.
 */
package org.beltavio.wanmenuni.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IViewHistoryPresenter;
import org.beltavio.wanmenuni.service.CompareHistory;
import org.beltavio.wanmenuni.view.IOnlineViewHistoryView;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class ViewHistoryPresenter extends BasePresenter implements IViewHistoryPresenter {


    /**
     * Created once per presenter and reused by every network method below.
     */
    UserApi userApi = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class);

    @Override
    public void saveViewHistory(LocalViewHistory viewHistory) {
        save2db(viewHistory);
    }

    @Override
    public List<LocalViewHistory> loadLocalViewHistoryFromDB() {
        // Caps the returned history at the 20 most recent entries.
        final int size = 20;
        Realm realm = Realm.getDefaultInstance();
        User user = OneManApplication.getApplication().getCurrentUser();
        // A missing user maps to an empty id, and TextUtils.isEmpty is also true when getId
        // returns null. Either case takes the first branch, which lists rows of every user.
        String id = user == null ? "" : user.getId();
        RealmResults<LocalViewHistory> list;
        if (TextUtils.isEmpty(id)) {
            list = realm.where(LocalViewHistory.class)
                    .findAll();
            // sort returns a new RealmResults ordered newest first, so the later subList keeps the
            // most recent rows. For example, 35 rows become rows 0 through 19.
            list = list.sort("updateTime", Sort.DESCENDING);
            List<LocalViewHistory> histories = realmResult2List(list);
            if (histories != null && histories.size() > size) {
                // subList is a view over the full list, not a separate copy.
                histories = histories.subList(0, size);
            }
            return histories;
        } else {
            // Only rows whose userId equals the current user's id are listed.
            list = realm.where(LocalViewHistory.class)
                    .equalTo("userId", id) //获取 当前用户的历史
                    .findAll();
            list = list.sort("updateTime", Sort.DESCENDING);

            List<LocalViewHistory> viewHistories = realmResult2List(list);
            if (viewHistories != null && viewHistories.size() > size) {
                viewHistories = viewHistories.subList(0, size);
            }
            if (viewHistories != null && viewHistories.size() > 0) {
                // Sorts the trimmed list again, newest first. Any pair where either updateTime is
                // null compares as equal.
                Collections.sort(viewHistories, new Comparator<LocalViewHistory>() {
                    @Override
                    public int compare(
                            LocalViewHistory o1,
                            LocalViewHistory o2) {
                        if (o1.getUpdateTime() == null || o2.getUpdateTime() == null) {
                            return 0;
                        }
                        // newest first
                        return Long.compare(o2.getUpdateTime().getTime(), o1.getUpdateTime().getTime());
                    }
                });
            }
            return viewHistories;
        }
    }

    @Override
    public LocalViewHistory loadLocalViewHistoryByUrl(String videoLink) {
        Realm realm = Realm.getDefaultInstance();
        // findFirst gives null when no row has this videoLink and only the first row when several
        // do. The lookup is not limited to the current user. The Realm stays open because the
        // returned managed object depends on it.
        return realm.where(LocalViewHistory.class)
                .equalTo("videoLink", videoLink)
                .findFirst();
    }

    @Override
    public void request4OnlineViewHistoryList(final IOnlineViewHistoryView onlineViewHistoryView) {
        // On failure the view receives null instead of a list, so views must treat null as an
        // error. On success the list is sorted in place with CompareHistory before it is handed
        // over.
        doRequest(userApi.request4OnlineViewHistoryList()).subscribe(new Subscriber<List<OnlineViewHistory>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onlineViewHistoryView.onlineViewHistoryDataIn(null);
            }

            @Override
            public void onNext(List<OnlineViewHistory> onlineViewHistories) {
                Collections.sort(onlineViewHistories, new CompareHistory());
                onlineViewHistoryView.onlineViewHistoryDataIn(onlineViewHistories);
            }
        });
    }

    @Override
    public void saveOnlineViewHistory(OnlineViewHistory onlineViewHistory) {
        // Builds the request parameters from nine fields of the given history, keyed by the names
        // the server call receives.
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", onlineViewHistory.getType());
        params.put("imageUrl", onlineViewHistory.getImageUrl());
        params.put("timeProgress", onlineViewHistory.getTimeProgress());
        params.put("teacherName", onlineViewHistory.getTeacherName());
        params.put("offset", onlineViewHistory.getOffset());
        params.put("lectureId", onlineViewHistory.getLectureId());
        params.put("lectureName", onlineViewHistory.getLectureName());
        params.put("courseId", onlineViewHistory.getCourseId());
        params.put("courseName", onlineViewHistory.getCourseName());
        Observable<Response<Object>> targetObservable = userApi.saveOnlineViewHistory(params);
        // onError does nothing and onNext only logs the response message, so no outcome reaches
        // the caller.
        doResponseRequest(targetObservable).subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResponseBean<Object> objectResponseBean) {
                LogUtils.e(objectResponseBean.getMessage());
            }
        });
    }

    @Override
    public void deleteOnlineViewHistory() {

        // Two independent requests, one for online history and one for channel history, are
        // subscribed back to back. Neither waits for the other, and a failure in one does not stop
        // the other; errors are only logged.
        doRequest(userApi.deleteOnlineViewHistory()).subscribe(new Subscriber<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
            }

            @Override
            public void onNext(Response<Object> objectResponse) {
            }
        });

        doRequest(userApi.deleteChannelViewHistory()).subscribe(new Subscriber<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
            }

            @Override
            public void onNext(Response<Object> objectResponse) {
            }
        });
    }

    @Override
    public void deleteLocalViewHistory() {
        Realm realm = Realm.getDefaultInstance();
        // Removes every LocalViewHistory row for all users in a single transaction.
        realm.beginTransaction();
        try {
            realm.delete(LocalViewHistory.class);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public CCDownloadInfo getItemDetail(String partId) {
        Realm realm = Realm.getDefaultInstance();
        // Returns null when no download entry has this partId. Like the lookup by URL, it leaves
        // the Realm open for the managed result.
        return realm.where(CCDownloadInfo.class).equalTo("partId", partId).findFirst();
    }

    @Override//本地更新 进度
    public void updateOffset(final String partId, final long offset, final String currentTime) {
        Realm realm = Realm.getDefaultInstance();
        // Only the first row with this partId is updated. When none exists, nothing is written and
        // the Realm is still closed.
        LocalViewHistory item = realm.where(LocalViewHistory.class).equalTo("partId", partId).findFirst();
        if (item != null) {
            realm.beginTransaction();
            // The long offset is narrowed to int, so values above Integer.MAX_VALUE wrap around.
            item.setOffset((int) offset);
            item.setTimeProgress(currentTime);
            // Stamping the current time moves this entry to the top of loadLocalViewHistoryFromDB.
            item.setUpdateTime(new Date());
            realm.commitTransaction();
        }
        realm.close();
    }

    @Override
    public void clearOneLocalHistory(String id) {
        Realm realm = Realm.getDefaultInstance();
        // Matches on the id field and deletes at most one row. An unknown id leaves the data
        // untouched.
        LocalViewHistory item = realm.where(LocalViewHistory.class)
                .equalTo("id", id)
                .findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }
}
