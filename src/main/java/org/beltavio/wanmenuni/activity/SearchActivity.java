/*
 * Course search screen. Typing in the box runs an incremental search through the course presenter,
 * while the search button or the keyboard's enter or done action runs a full search behind a
 * loading overlay. The presenter is created with this activity as its ICourseView, and results
 * come back through dataIn. Type 4 fills the result list and switches between the results
 * container and the hot panel; type 5 rebuilds the hot list with the saved search history as its
 * first entry. Clicking a course in either list records it as a hot search and opens it. Back
 * first collapses visible results and only then closes the screen.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.CourseSearchResultRVAdapter;
import org.beltavio.wanmenuni.adapter.HotSearchAdapter;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

/**
 * 本类为搜索界面
 */
public class SearchActivity extends BaseActivity implements ICourseView {

    @Bind(R.id.btn_search)
    Button btnSearch;           //搜索按钮
    @Bind(R.id.btn_back)
    Button btnBack;             //返回按钮
    @Bind(R.id.ll_container_search_history)
    LinearLayout llContainerSearchHistory;          //搜索历史
    @Bind(R.id.clear_able_edit_text)
    ClearAbleEditText clearAbleEditText;            //搜索框
    @Bind(R.id.search_result_recycler_view)
    RecyclerViewEmptySupport searchResultRecyclerView;          //搜索结果
    //空显示
    @Bind(R.id.empty_view)
    ImageView emptyView;
    private CourseSearchResultRVAdapter adapter;

    private ICoursePresenter coursePresenter;
    /**
     * 热门搜索
     */
    @Bind(R.id.search_hot_recycler_view)
    RecyclerView hotRecyclerView;
    private HotSearchAdapter hotAdapter;

    @Bind(R.id.iv_loading)
    ImageView ivLoading;

    @Bind(R.id.ll_hot)
    LinearLayout ll_hot;

    @Override
    protected int initLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void init() {
        // Hiding the results container here also shows the hot panel, since
        // setContainerSearchHistoryVisibility always shows exactly one of the two.
        setContainerSearchHistoryVisibility(View.GONE);
        registerListener();
        // The presenter is given this activity as its view, so results requested below arrive
        // later in dataIn rather than being returned.
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);

        // With canScrollVertically returning false, the result list never scrolls vertically on
        // its own.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        searchResultRecyclerView.setLayoutManager(layoutManager);
        // 请求热门搜索
        coursePresenter.getHotSearch(0, "course", 0);

        //搜素的课程列表 adapter
        adapter = new CourseSearchResultRVAdapter(context) {
            // The course id is recorded as a hot search first, and only then is the course opened
            // through PlayInterfaceJumpUtils.
            @Override
            protected void onItemClick(Course course) {
                // course id 保存为热门搜索
                runHotSearch(course.getId());
                PlayInterfaceJumpUtils.JumpSelector(course, SearchActivity.this);
            }
        };
        searchResultRecyclerView.setAdapter(adapter);

        searchResultRecyclerView.setEmptyView(emptyView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        hotRecyclerView.setLayoutManager(linearLayoutManager);
        // The hot list mixes entries: dataIn puts the search history object first and Course
        // objects after it. For that reason onItemClick acts only on Course items and ignores the
        // rest.
        hotAdapter = new HotSearchAdapter(this) {
            @Override
            protected void onItemClick(Object course) {
                if (course instanceof Course) {
                    runHotSearch(((Course) course).getId());
                    PlayInterfaceJumpUtils.JumpSelector((Course) course, SearchActivity.this);
                }
            }
        };
        hotRecyclerView.setAdapter(hotAdapter);

    }

    /**
     * Records the id with the arguments "course" and "uni"; both adapters call this before opening
     * the course.
     */
    void runHotSearch(String id) {
        // 将搜索结果或热门点击的 course，保存为热门搜索
        coursePresenter.setHotSearch(id, "course", "uni");
    }

    /**
     * The hot list is requested again on every resume, so history recorded while the user was away
     * appears on return.
     */
    @Override
    protected void onResume() {
        // 刷新历史
        coursePresenter.getHotSearch(0, "course", 0);
        super.onResume();
    }

    /**
     * 对一些state进行监听
     */
    private void registerListener() {

        clearAbleEditText.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //当文本改变了的时候调用
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //获取到当前edittext的字符串
                String searchString = clearAbleEditText.getText();
                // Spaces are stripped only for this emptiness check: "  " counts as empty, but "a
                // b" is searched exactly as typed. Style 1001 with false marks the as-you-type
                // search, while onBtnSearchClick uses 1002 with true.
                if (!TextUtils.isEmpty(searchString.replaceAll(" ", ""))) {
                    //通过presenter获取到对应的string的结果然后更新界面
                    adapter.setSearchText(searchString);
                    adapter.setStyle(1001);
                    coursePresenter.searchCourseByName(searchString, false);
                    return;
                }

                // When the box is cleared while results or the empty view are showing, both are
                // hidden, the hot panel returns and its history is refreshed. If neither is
                // visible, nothing happens.
                if (searchResultRecyclerView.getVisibility() == View.VISIBLE || emptyView.getVisibility() == View.VISIBLE) {
                    searchResultRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    setContainerSearchHistoryVisibility(View.GONE);
                    hotAdapter.updateHistory();
                }
            }
        });

        clearAbleEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware enter key or the IME done action starts a full search.
                // Returning false leaves the event to the editor's default handling.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    onBtnSearchClick();
                }
                return false;
            }
        });

    }

    @OnClick(R.id.btn_search)
    public void onBtnSearchClick() {
        // Only a truly empty box is rejected here; the space-stripping check applies to typed
        // text.
        if (!TextUtils.isEmpty(clearAbleEditText.getText())) {
            // The overlay and its animated image stay up until dataIn hides the overlay when the
            // presenter responds.
            rlLoading.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.dialog).asGif().into(ivLoading);
            adapter.setStyle(1002);
            coursePresenter.searchCourseByName(clearAbleEditText.getText(), true);
            KeyBoardUtil.hideSoftKeyboard(this);
        }
    }

    @Bind(R.id.rl_loading)
    RelativeLayout rlLoading;

    @OnClick(R.id.rl_loading)
    public void loading() {

    }

    @OnClick(R.id.empty_view)
    public void emtyView() {

    }

    @Override
    public void setRefreshing(boolean status) {

    }

    //加载课程到ui
    @Override
    public void dataIn(int type, List<Course> courses) {
        // The null checks cover the case where the callback arrives after unbind, when the bound
        // fields are null.
        if (rlLoading != null) {
            rlLoading.setVisibility(View.GONE);
        }

        // For type 4, three courses make the list and its container visible and hide the hot
        // panel. Zero or null courses still show the list but hide the container and show the hot
        // panel.
        if (4 == type) {
            if (searchResultRecyclerView != null) {
                searchResultRecyclerView.setVisibility(View.VISIBLE);
                adapter.setData(courses);
                if (courses != null && courses.size() > 0) {
                    setContainerSearchHistoryVisibility(View.VISIBLE);
                } else {
                    setContainerSearchHistoryVisibility(View.GONE);
                }
            }

        } else if (5 == type) {

            // The history object always takes slot 0, even when courses is null, so this list has
            // at least one entry.
            List<Object> result = new ArrayList<>();
            result.add(coursePresenter.loadSearchHistory());
            if (courses != null) {
                result.addAll(courses);
            }

            hotAdapter.setList(result);
        }

    }

    /**
     * The results container and hot panel never show together. GONE shows ll_hot; any other value,
     * VISIBLE or INVISIBLE, hides it.
     */
    private void setContainerSearchHistoryVisibility(int visibility) {
        llContainerSearchHistory.setVisibility(visibility);
        if (visibility == View.GONE) {
            ll_hot.setVisibility(View.VISIBLE);
        } else {
            ll_hot.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        onBackPressed();
    }

    /**
     * If results or the empty view are visible, the first press only hides them. Otherwise the
     * screen closes with a fade-out transition.
     */
    @Override
    public void onBackPressed() {
        if (searchResultRecyclerView.getVisibility() == View.VISIBLE || emptyView.getVisibility() == View.VISIBLE) {
            searchResultRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            setContainerSearchHistoryVisibility(View.GONE);
            return;
        }
        finish();
        overridePendingTransition(R.anim.hold, R.anim.umeng_socialize_fade_out);
    }


    /**
     * Takes an Activity rather than a Context, because it applies the fade-in transition directly
     * on the caller.
     */
    public static void openThisActivity(Activity context) {
        Intent mIntent = new Intent(context, SearchActivity.class);
        context.startActivity(mIntent);
        context.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.hold);
    }

    public void setSearchText(String text) {
        clearAbleEditText.setText(text);
    }
}
