/*
 * Requests the course sort list from a presenter and shows the result in a vertical RecyclerView.
 * The presenter reports back through dataIn, which also stops the pull-to-refresh spinner. Tapping
 * the empty view or pulling to refresh sends the request again, and the search bar opens
 * SearchActivity.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.SearchActivity;
import org.beltavio.wanmenuni.adapter.SortAdapter;
import org.beltavio.wanmenuni.bean.Sort;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ISortPresenter;
import org.beltavio.wanmenuni.view.ISortView;

public class CourseFragment extends BaseFragment implements ISortView, SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.tv_search)
    TextView tvSearch;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ISortPresenter sortPresenter;

    private SortAdapter adapter;
    private String id;

    @Override
    protected int initLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initViews() {
        // The empty view shows until a non-empty list arrives and also serves as a tap-to-retry
        // target.
        emptyView.setVisibility(View.VISIBLE);
        registerListener();
        // The fragment passes itself as the view, so the presenter's result comes back through
        // dataIn.
        sortPresenter = PresenterFactory.getInstance().getSortPresenter(this);
        requestSorts();
    }

    private void registerListener(){
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSorts();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
    }


    private void requestSorts(){
        sortPresenter.request4Sorts();

    }

    public static CourseFragment newInstance(Context context) {
        return (CourseFragment) CourseFragment.instantiate(context, CourseFragment.class
                .getName());
    }

    @Override
    public void dataIn(List<Sort> sorts) {
        if (sorts != null && sorts.size() > 0){
            emptyView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new SortAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setList(sorts);
        }else
            emptyView.setVisibility(View.VISIBLE);
        hideRefresh();
    }

    public void hideRefresh() {
        // The field is null after unbind, so a late presenter response does not crash here.
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.rl_top)
    public void JumpSearchActivity(){
        SearchActivity.openThisActivity(getActivity());
    }

    @Override
    public void onRefresh() {
        requestSorts();
    }
}
