/*
 * Fetches the forever-VIP data through MainActivityApi. The inherited doRequest wraps the call.
 * The result is mapped into a fixed list of five CoursePackageMultipleItem entries, which goes to
 * the fragment given at construction. getForeverVip drives the flow, and
 * parseCoursePackageMultipleItem is the pure mapping step between the network result and the
 * fragment.
 */
package org.beltavio.wanmenuni.presenter;

import java.util.LinkedList;
import java.util.List;

import org.beltavio.wanmenuni.activity.buy.CoursePackageMultipleItem;
import org.beltavio.wanmenuni.activity.buy.CoursePackageVipFragment;
import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.bean.ForeverVip;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IVipPresenter;

import rx.Subscriber;

public class VipPresenter extends BasePresenter implements IVipPresenter {

    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    /**
     * Set once in the constructor. onNext calls it directly, and errors are ignored, so the
     * fragment simply receives nothing on failure.
     */
    private CoursePackageVipFragment mCoursePackageVipFragment;

    public VipPresenter(CoursePackageVipFragment coursePackageVipFragment) {
        mCoursePackageVipFragment = coursePackageVipFragment;
    }

    @Override
    public void getForeverVip() {
        // map applies parseCoursePackageMultipleItem to each ForeverVip emitted by the wrapped
        // request before the subscriber sees it.
        doRequest(mainActivityApi.getForeverVip()).map(this::parseCoursePackageMultipleItem)
                .subscribe(new Subscriber<List<CoursePackageMultipleItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CoursePackageMultipleItem> coursePackageMultipleItems) {
                        mCoursePackageVipFragment.showVipData(coursePackageMultipleItems);
                    }
                });
    }

    @Override
    public List<CoursePackageMultipleItem> parseCoursePackageMultipleItem(ForeverVip foreverVip) {
        // Always yields five entries, built with first argument 5, 1, 2, 3, 4 in that order. Each
        // entry shares span size 3 and the same foreverVip object. Reordering these lines changes
        // the order the fragment receives.
        List<CoursePackageMultipleItem> coursePackageMultipleItemList = new LinkedList<>();
        int spanSize = 3;
        coursePackageMultipleItemList.add(new CoursePackageMultipleItem(5, spanSize, foreverVip));
        coursePackageMultipleItemList.add(new CoursePackageMultipleItem(1, spanSize, foreverVip));
        coursePackageMultipleItemList.add(new CoursePackageMultipleItem(2, spanSize, foreverVip));
        coursePackageMultipleItemList.add(new CoursePackageMultipleItem(3, spanSize, foreverVip));
        coursePackageMultipleItemList.add(new CoursePackageMultipleItem(4, spanSize, foreverVip));
        return coursePackageMultipleItemList;
    }
}
