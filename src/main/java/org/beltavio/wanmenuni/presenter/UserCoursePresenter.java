/*
 * Fetches the signed-in user's course lists from the server and hands them to an IMyCourseView.
 * The single-list requests go through BasePresenter.doRequest and call dataIn with a request code,
 * 1001 for focused courses and 1002 for paid courses, passing null on failure. requestMyStudy
 * instead zips paid courses, majors and packages into one RequestMyStudyData. Every view callback
 * checks the view for null first, so a presenter built with a null view still runs its requests
 * but delivers nothing.
 */
package org.beltavio.wanmenuni.presenter;

import android.util.Log;

import java.util.List;

import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.bean.PackageDetail;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.view.IMyCourseView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class UserCoursePresenter extends BasePresenter implements IUserCoursePresenter {
    MainActivityApi mainActivityApi;
    UserApi userApi;
    IUserPresenter userPresenter;
    /**
     * Loaded from the database once, in the constructor, and never reloaded by any method here.
     */
    User user;
    IMyCourseView userCourseView;

    public UserCoursePresenter(IMyCourseView userCourseView) {
        mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
        userApi = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class);
        this.userCourseView = userCourseView;
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        user = userPresenter.loadCurrentUserFromDB();
    }

    @Override
    public void favCourse(String courseId) {
        Observable<Object> obj = mainActivityApi.favCourse(courseId);
        // All three subscriber callbacks are empty, so the server's answer and any error are
        // thrown away and the view is never told whether the favourite worked.
        doRequest(obj).subscribe(new Subscriber<Object>() {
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
    public void request4FocusedCourse() {
        Observable<List<Course>> ob = userApi.getUserCourse();
        doRequest(ob).subscribe(new Subscriber<List<Course>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null", so the log call always
                // gets a string.
                Log.e("getUserCourse", String.valueOf(e.getMessage()));
                if (userCourseView != null) {
                    // A failure reuses code 1001 with a null list, so the view must treat null as
                    // the error case, separate from an empty list.
                    userCourseView.dataIn(1001, null);
                }
            }

            @Override
            public void onNext(List<Course> courses) {
                if (userCourseView != null) {
                    userCourseView.dataIn(1001, courses);
                }
            }
        });
    }

    @Override
    public void request4PaidCourse() {
        Observable<List<Course>> ob = userApi.getPaidCourse();
        doRequest(ob).subscribe(new Subscriber<List<Course>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same rule as the focused list: code 1002 with null means the paid-course request
                // failed.
                if (userCourseView != null) {
                    userCourseView.dataIn(1002, null);
                }
            }

            @Override
            public void onNext(List<Course> courses) {
                if (userCourseView != null) {
                    userCourseView.dataIn(1002, courses);
                }
            }
        });
    }

    @Override
    public void requestMyStudy() {
        // This is the same endpoint request4PaidCourse calls; here its result is joined with
        // majors and packages.
        Observable<List<Course>> courses = userApi.getPaidCourse();
        Observable<List<Major>> majors = userApi.getPaidMajors();
        Observable<List<PackageDetail>> packages = userApi.getPaidPackages();
        // zip emits once, after each of the three requests has produced its list; if any one fails
        // the whole chain fails and the view gets dataIn(null), so partial data never arrives.
        // Unlike the other requests this chain skips doRequest and sets its own schedulers:
        // network work on the io scheduler, callbacks on the Android main thread.
        Observable.zip(courses, majors, packages, new Func3<List<Course>, List<Major>, List<PackageDetail>, RequestMyStudyData>() {
            @Override
            public RequestMyStudyData call(List<Course> courses, List<Major> majors, List<PackageDetail> packageDetails) {
                RequestMyStudyData requestMyStudyData = new RequestMyStudyData();
                requestMyStudyData.courses = courses;
                requestMyStudyData.majors = majors;
                requestMyStudyData.packages = packageDetails;
                return requestMyStudyData;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestMyStudyData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (userCourseView != null) {
                            userCourseView.dataIn(null);
                        }
                    }

                    @Override
                    public void onNext(RequestMyStudyData requestMyStudyData) {
                        if (userCourseView != null) {
                            userCourseView.dataIn(requestMyStudyData);
                        }
                    }
                });
    }

    /**
     * Non-static inner class, so each instance holds a reference to its presenter; its fields are
     * filled only by the zip function in requestMyStudy.
     */
    public class RequestMyStudyData {
        public List<Course> courses;
        public List<Major> majors;
        public List<PackageDetail> packages;
    }
}
