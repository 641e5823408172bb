/*
 * Shows everything the user has bought in one list, mixing majors, packages and courses in a
 * single adapter. initViews gets a presenter tied to this fragment, builds the list, then asks the
 * presenter for study data. The presenter answers through dataIn, which flattens the result into
 * the adapter and then switches between the list and its empty placeholder. Taps are routed by the
 * item's runtime type to the player or to the course-package screen.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CourseSetMealActivity;
import org.beltavio.wanmenuni.adapter.MyStudyRVAdapter;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.bean.PackageDetail;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.UserCoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.view.IMyCourseView;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class MyCourseFragment extends BaseFragment implements IMyCourseView {
    @Bind(R.id.recycler_view_paid)
    RecyclerViewEmptySupport recyclerViewPaid;
    @Bind(R.id.empty_view_paid)
    RelativeLayout emptyViewPaid;

    private MyStudyRVAdapter paidCourseRVAdapter;

    private RecyclerView.LayoutManager layoutManager2;

    private IUserCoursePresenter userCoursePresenter;

    /**
     * Going through Fragment.instantiate with an argument bundle lets the framework rebuild the
     * fragment with the same arguments after it is destroyed.
     */
    public static MyCourseFragment newInstance(Context context, boolean showPaidTab) {
        Bundle args = new Bundle();
        args.putBoolean("showPaidTab", showPaidTab);
        return (MyCourseFragment) Fragment.instantiate(context, MyCourseFragment.class.getName(), args);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_course;
    }

    @Override
    protected void initViews() {
        // Order matters here: the presenter must exist before the request, and the adapter must be
        // built first because the answer in dataIn refreshes it.
        initPresenters();
        initView();
        userCoursePresenter.requestMyStudy();
    }

    private void initPresenters() {
        userCoursePresenter = PresenterFactory.getInstance().getUserCoursePresenter(this);
    }

    private void initView() {
        //已购买列表
        layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerViewPaid.setLayoutManager(layoutManager2);
        paidCourseRVAdapter = new MyStudyRVAdapter(getActivity()) {
            @Override
            protected void onItemClick(Object o, int position) {
                // Items of any type other than these three are ignored, so tapping one does
                // nothing.
                if (o instanceof Course) {
                    PlayInterfaceJumpUtils.JumpSelector((Course) o, MyCourseFragment.this.getContext());
                } else if (o instanceof Major) {
                    CourseSetMealActivity.openThisActivity(MyCourseFragment.this.getContext(), (Major) o);
                } else if (o instanceof PackageDetail) {
                    PackageDetail p = (PackageDetail) o;
                    CourseSetMealActivity.openThisActivityForPackage(MyCourseFragment.this.getContext(), p.getId(), p.getName());
                }
            }
        };
        paidCourseRVAdapter.setTimeStatus(true);
        recyclerViewPaid.setAdapter(paidCourseRVAdapter);
        recyclerViewPaid.setEmptyView(emptyViewPaid);
    }

    /**
     * Despite its name, this only toggles visibility: with zero items the placeholder shows and
     * the list is gone, and otherwise the reverse. The null checks skip this work once the views
     * have been unbound.
     */
    private void registerListener() {
        if (emptyViewPaid != null && recyclerViewPaid != null) {
            if (paidCourseRVAdapter.getItemCount() <= 0) {
                emptyViewPaid.setVisibility(View.VISIBLE);
                recyclerViewPaid.setVisibility(View.GONE);
            } else {
                recyclerViewPaid.setVisibility(View.VISIBLE);
                emptyViewPaid.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dataIn(int load_type, List<Course> data) {
    }

    @Override
    public void dataIn(UserCoursePresenter.RequestMyStudyData data) {
        // Majors come first, then packages, then courses, which fixes their order on screen. A
        // null result, or null parts of it, still refreshes the adapter, so an empty answer clears
        // the list and shows the placeholder.
        List<Object> list = new ArrayList<>();
        if (data != null) {
            if (data.majors != null) {
                list.addAll(data.majors);
            }
            if (data.packages != null) {
                list.addAll(data.packages);
            }
            if (data.courses != null) {
                list.addAll(data.courses);
            }
        }
        paidCourseRVAdapter.refreshData(list);
        registerListener();
    }
}
