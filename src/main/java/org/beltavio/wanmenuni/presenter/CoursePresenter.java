/*
 * Fetches courses in several ways and passes each result to an ICourseView through dataIn. Its
 * first argument tags the kind of result: 1 for course lists and for a failed lookup by id, 2 for
 * a single course, 4 for a name search and 5 for hot searches. The list requests set the refresh
 * indicator from showRefresh before the call and turn it off in both callbacks. The class also
 * keeps a local search history in Realm: searchCourseByName can store a query, loadSearchHistory
 * reads entries newest first, and the clear and delete methods remove them.
 */
package org.beltavio.wanmenuni.presenter;

import android.support.v4.util.ArrayMap;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.CourseSearchHistory;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.view.ICourseView;

import rx.Observable;
import rx.Subscriber;

public class CoursePresenter extends BasePresenter implements ICoursePresenter {


    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    ICourseView courseView;

    public CoursePresenter(ICourseView courseView) {
        this.courseView = courseView;
    }


    @Override
    public void request4Courses(String majorId, final boolean showRefresh) {
        // showRefresh decides whether the spinner appears; both callbacks turn it off again.
        courseView.setRefreshing(showRefresh);
        doRequest(mainActivityApi.getCourse(majorId))
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        courseView.setRefreshing(false);
                        // A failure is passed on as a null list under the same tag, so the view
                        // handles errors through dataIn as well.
                        courseView.dataIn(1, null);
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        courseView.setRefreshing(false);
                        courseView.dataIn(1, courses);
                    }
                });


    }

    @Override
    public void request4Courses(String packageId, String sortId, String majorId, int free, String type, String order, String orderValue, int page, int limit, final boolean showRefresh) {
        courseView.setRefreshing(showRefresh);

        Observable<List<Course>> observable = null;
        // free == -1: no free/paid filter
        if (free == -1) {
            // The last argument is a new Math.random() string on every call, so each request
            // carries a different value.
            observable = doRequest(mainActivityApi.getCourse(packageId, sortId, majorId, type, order, orderValue, page, limit, "" + Math.random()));
        } else {
            // Takes the overload with a boolean, which is true only when free is 1, so 0, 2 or any
            // other value sends false.
            observable = doRequest(mainActivityApi.getCourse(packageId, sortId, majorId, free == 1, type, order, orderValue, page, limit, "" + Math.random()));
        }

        observable.subscribe(new Subscriber<List<Course>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                courseView.setRefreshing(false);
                courseView.dataIn(1, null);
            }

            @Override
            public void onNext(List<Course> data) {
                courseView.setRefreshing(false);
                courseView.dataIn(1, data);
            }
        });


    }

    @Override
    public void request4RecordCourses(String majorId, boolean showRefresh) {
        courseView.setRefreshing(showRefresh);
        doRequest(mainActivityApi.getRecordCourse(majorId))
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        courseView.setRefreshing(false);
                        courseView.dataIn(1, null);
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        courseView.setRefreshing(false);
                        courseView.dataIn(1, courses);
                    }
                });

    }

    @Override
    public void getHotSearch(int limit, String type, int page) {
        doRequest(mainActivityApi.getHotSearch(limit, type, page))
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hot searches use tag 5 and leave the refresh indicator as it is.
                        courseView.dataIn(5, null);
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        courseView.dataIn(5, courses);
                    }
                });
    }

    @Override
    public void setHotSearch(String objectId, String type, String app) {
        // Sends contextId, type and app, and ignores both the response and any error.
        Map<String, Object> map = new ArrayMap<>();
        map.put("contextId", objectId);
        map.put("type", type);
        map.put("app", app);
        doRequest(mainActivityApi.setHotSearch(map)).subscribe(new Subscriber<Object>() {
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
    public void request4CourseById(String id) {
        doRequest(mainActivityApi.getCourseById(id)).subscribe(new Subscriber<Course>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup reports tag 1 with null. On success the course is wrapped in a
                // one-item list under tag 2.
                courseView.dataIn(1, null);
            }

            @Override
            public void onNext(Course course) {
                List<Course> data = new ArrayList<>(1);
                data.add(course);
                courseView.dataIn(2, data);
            }
        });

    }

    @Override
    public void searchCourseByName(String courseName, boolean save) {
        doRequest(mainActivityApi.searchCourseByName(courseName))
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        courseView.dataIn(4, null);
                    }

                    @Override
                    public void onNext(List<Course> data) {

                        courseView.dataIn(4, data);

                    }
                });
        // The database write starts right after subscribing and does not wait for the search
        // result, so a query is stored even when the search fails.
        if (save) {
            //然后存入数据库
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // A query that is already stored is not added again, and the transaction is cancelled
            // because nothing changed.
            RealmResults<CourseSearchHistory> storedSearches = realm.where(CourseSearchHistory.class).equalTo("searchString", courseName).findAll();
            if (storedSearches.size() > 0) {
                realm.cancelTransaction();
            } else {
                // A new id is one above the current maximum, or 0 for an empty table: stored ids
                // 0, 1 and 4 give 5. loadSearchHistory sorts by id descending, so higher ids come
                // first.
                Number num = realm.where(CourseSearchHistory.class).max("id");
                int nextid;
                if (num == null) {
                    nextid = 0;
                } else {
                    nextid = 1 + num.intValue();
                }

                // This transaction is committed before save2db, which opens its own Realm and
                // transaction for the write.
                realm.commitTransaction();
                CourseSearchHistory csh = new CourseSearchHistory();
                csh.setSearchString(courseName);
                csh.setId(nextid);
                save2db(csh);
            }
            realm.close();
        }
    }

    @Override
    public List<CourseSearchHistory> loadSearchHistory() {
        Realm realm = Realm.getDefaultInstance();
        // realmResult2List returns null when no history is stored.
        RealmResults<CourseSearchHistory> result = realm.where(CourseSearchHistory.class).findAllSorted("id", Sort.DESCENDING);
        return realmResult2List(result);
    }

    @Override
    public boolean clearCourseSearchHistory() {
        // Returns true whatever happens, because clear does not report failures.
        clear(CourseSearchHistory.class);
        return true;
    }

    @Override
    public boolean deleteCourseSearchHistory(String historyName) {
        Realm deleteSearch = Realm.getDefaultInstance();
        deleteSearch.beginTransaction();
        // Only the first entry with this text is deleted. When no entry matches, nothing changes
        // and the method still returns true.
        CourseSearchHistory csh = deleteSearch.where(CourseSearchHistory.class).equalTo("searchString", historyName).findFirst();
        if (csh != null) {
            csh.deleteFromRealm();
        }
        deleteSearch.commitTransaction();
        deleteSearch.close();
        return true;
    }
}
