/*
 * Shows an image-text feed: a horizontal list fetched with the "book" and "true" arguments and a
 * paged vertical list, both held by one ImageTextAdapter. init sets up the recycler view and loads
 * both lists through registerListeners. Pull-to-refresh sets page back to 1 and reloads both. When
 * scrolling stops on the last item, page is raised and initVertical fetches the next page,
 * appending its items or rolling page back if the page fails or comes back empty.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.ImageTextAdapter;
import org.beltavio.wanmenuni.bean.ImageTextBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.CommonUI;

import rx.Subscriber;

/**
 * @Description: 图文界面
 */
public class ImageTextActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ImageTextAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private IUserPresenter userPresenter;
    /**
     * One-based number of the vertical page most recently requested. The scroll listener raises it
     * before each load-more, and initVertical lowers it again when that page fails or is empty.
     */
    private int page = 1;
    /**
     * Number of vertical items requested per page; it is sent to the presenter as a string.
     */
    private int pageSize = 10;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_text;
    }

    @Override
    protected void init() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        adapter = new ImageTextAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        registerListeners();
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is skipped while a pull refresh is running, so a refresh and a
                // next-page request don't overlap.
                if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
                    // newState 0 is RecyclerView's idle state, so the next page is loaded only
                    // once scrolling has stopped.
                    if (newState == 0) {
                        // lastPosition comes from the latest onScrolled call. Equality with
                        // getItemCount() - 1 means the final item is visible; for example, with 21
                        // items a fetch starts when item 20 is on screen at rest.
                        if (lastPosition == adapter.getItemCount() - 1) {
                            page++;
                            initVertical();
                        }
                    }
                }
            }

            // Updated on every scroll callback. It stays 0 until the first scroll.
            int lastPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void registerListeners() {
        // Horizontal list request: only the third and fourth arguments are set. Both requests call
        // hideRefresh, so whichever finishes first stops the spinner.
        userPresenter.getImagetext("", "", "book", "true",
                "", "").subscribe(new Subscriber<List<ImageTextBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideRefresh();
            }

            @Override
            public void onNext(List<ImageTextBean> imageTextBeans) {
                hideRefresh();
                adapter.setHorizontaList(imageTextBeans);
            }
        });

        // page is 1 here on first load, and onRefresh sets it to 1 before calling, so this request
        // always fetches the first vertical page.
        userPresenter.getImagetext(pageSize + "", page + "", "", "",
                "", "").subscribe(new Subscriber<List<ImageTextBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideRefresh();
            }

            @Override
            public void onNext(List<ImageTextBean> imageTextBeans) {
                hideRefresh();
                adapter.setVerticalList(imageTextBeans);
            }
        });
    }

    private void initVertical(){
        userPresenter.getImagetext(pageSize + "", page + "", "", "",
                "", "").subscribe(new Subscriber<List<ImageTextBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Undoing the increment from the scroll listener makes the next scroll to the end
                // retry the same page. The guard keeps page at 1 or above.
                if (page > 1) {
                    page--;
                }
                CommonUI.getInstance().showShortToast("数据加载失败了");
            }

            @Override
            public void onNext(List<ImageTextBean> imageTextBeans) {
                if (adapter != null) {
                    // The first page replaces the vertical list. An empty or null result is
                    // skipped, so the items already shown stay in place.
                    if (page <= 1) {
                        page = 1;
                        if (imageTextBeans != null && imageTextBeans.size() > 0) {
                            adapter.setVerticalList(imageTextBeans);
                        }
                        if (recyclerView != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }else {
                        if (imageTextBeans != null) {
                            // An empty later page means there is no more data, so page is rolled
                            // back. For example, if page 3 returns [], page returns to 2 and the
                            // next load-more asks for page 3 again. A null list leaves page
                            // unchanged.
                            if (imageTextBeans.size() == 0) {
                                page--;
                            }
                            else {
                                adapter.addVerticalList(imageTextBeans);
                            }
                        }
                        hideRefresh();
                    }
                }
            }
        });
    }

    /**
     * Null check in case the binding has not set swipeRefreshLayout.
     */
    public void hideRefresh() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resetting page before reloading makes the vertical request in registerListeners fetch
        // the first page.
        page = 1;
        registerListeners();
    }

    public static void openThisActivity(Activity context) {
        Intent intent = new Intent(context, ImageTextActivity.class);
        context.startActivity(intent);
        // The caller must be an Activity to override the opening animation.
        context.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.hold);
    }
}
