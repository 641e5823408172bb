/*
 * Shows the user's followed courses in a list and lets the user unfollow them, either one at a
 * time by long press or several at once in an edit mode. init creates the course presenter, builds
 * the adapter, shows the empty view if the adapter starts empty, and asks the presenter for the
 * followed courses. Those courses come back through dataIn with type 1001. Each unfollow calls
 * favCourse on the presenter and also removes the row from the adapter locally, without waiting
 * for a reply.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.FollowedCourseRVAdapter;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.UserCoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ListHelper;
import org.beltavio.wanmenuni.view.IMyCourseView;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

/**
 * 收藏的课程
 *
 */
public class CollectionActivity extends BaseActivity implements IMyCourseView {
    /**
     * True while the edit bar and checkboxes are shown. While it is true, onItemClick does
     * nothing, so a tap on a row does not open that course.
     */
    private boolean isEdit = false;
    /**
     * Flips on each select_all tap. Only setAllCheck changes with it; entering edit mode resets
     * it to false.
     */
    private boolean isAll = false;
    @Bind(R.id.recycler_view_stared)
    RecyclerViewEmptySupport recyclerViewStared;
    @Bind(R.id.empty_view_stared)
    RelativeLayout emptyViewStared;

    private IUserCoursePresenter userCoursePresenter;
    private FollowedCourseRVAdapter staredCourseRVAdapter;
    @Bind(R.id.rl_container_bottom)
    RelativeLayout rlContainerBottom;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.select_all)
    TextView selectAll;
    @Bind(R.id.tv_delete)
    TextView tvDelete;

    @Override
    protected int initLayout() {
        return R.layout.activity_collection;
    }

    @Override
    protected void init() {
        // Order matters. registerListener reads the adapter that initView creates, and
        // request4FollowedCourses needs the presenter from initPresenters.
        initPresenters();
        initView();
        registerListener();
        request4FollowedCourses();
    }

    /**
     * 获取收藏的课程
     */
    private void request4FollowedCourses() {
        userCoursePresenter.request4FocusedCourse();
    }

    private void registerListener() {
        // This runs before any reply has arrived. Unless the adapter is created with items, the
        // empty view stays visible until dataIn hides it.
        if (staredCourseRVAdapter.getItemCount() <= 0) {
            emptyViewStared.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        recyclerViewStared.setLayoutManager(new LinearLayoutManager(this));
        staredCourseRVAdapter = new FollowedCourseRVAdapter(this) {
            @Override
            protected void onItemClick(String courseId, int position) {
                if (!isEdit) {
                    PartActivity.openThisActivity(CollectionActivity.this, courseId);
                }
            }

            @Override
            protected void onItemLongClick(final String courseId) {
                // A long press works whether or not edit mode is on, and it unfollows a single
                // course after confirmation.
                CommonUI.getInstance().showConfirmCancelDialog(CollectionActivity.this,
                        "提示", "确认取消关注该课程？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // Only the positive button unfollows. Any other button closes
                                    // the dialog and leaves the list unchanged.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        userCoursePresenter.favCourse(courseId);
                                        staredCourseRVAdapter.removeItem(courseId);
                                        break;
                                    default:
                                }
                            }
                        });
            }
        };
        staredCourseRVAdapter.setTimeStatus(false);
        recyclerViewStared.setAdapter(staredCourseRVAdapter);
    }

    private void initPresenters() {
        userCoursePresenter = PresenterFactory.getInstance().getUserCoursePresenter(this);
    }

    /**
     * 打开该页面
     *
     * @param context
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity. A plain Context starts the page with
        // the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    @Override
    public void dataIn(int type, List<Course> courses) {
        // Only type 1001 is handled; every other type is ignored. When ListHelper reports the list
        // empty, the empty view is shown, but the adapter keeps any rows it already had and tvEdit
        // is left as it was.
        switch (type) {
            case 1001:
                if (ListHelper.isEmpty(courses)) {
                    // The view fields can be null once the binder's unbind has cleared them, so
                    // each one is checked before use.
                    if (emptyViewStared != null) {
                        emptyViewStared.setVisibility(View.VISIBLE);
                    }
                } else {
                    staredCourseRVAdapter.refreshData(courses);
                    if (emptyViewStared != null) {
                        emptyViewStared.setVisibility(View.GONE);
                    }
                    if (tvEdit != null) {
                        // Edit is enabled only once a non-empty list has arrived. deleteItem
                        // disables it again when the last removal reports the list empty.
                        tvEdit.setEnabled(true);
                    }
                }
                break;
            default:
        }
    }

    /**
     * This screen ignores RequestMyStudyData replies.
     */
    @Override
    public void dataIn(UserCoursePresenter.RequestMyStudyData courses) {

    }

    @OnClick(R.id.tv_delete)
    public void deleteItem() {
        //更新班级的列表
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.renovate_specialTrain_class).build());
        // The checked ids must be read before resetCheckedMap clears the selection; swapping these
        // two lines would always leave the list empty. Note that the event above is posted even
        // when nothing is checked.
        List<String> checkedTitleList = staredCourseRVAdapter.getCheckedTitleList();
        staredCourseRVAdapter.resetCheckedMap();
        boolean isNull = false;
        // With nothing checked, the method ends here with edit mode still on and the selection
        // cleared.
        if (checkedTitleList != null && checkedTitleList.size() > 0) {
            for (int i = 0; i < checkedTitleList.size(); i++) {
                //向服务器发出取消关注的请求
                userCoursePresenter.favCourse(checkedTitleList.get(i).toString());
                //本地先删除
                isNull = staredCourseRVAdapter.removeItem(checkedTitleList.get(i).toString());
            }
            // isNull holds only the result of the last removeItem call. For checked ids A, B and
            // C, it reflects the adapter after C is removed. When it is true, the code leaves edit
            // mode the same way setEdit's cancel branch does, and it also disables tvEdit.
            if (isNull) {//如果为没有数据了 重置
                rlContainerBottom.setVisibility(View.GONE);
                tvEdit.setText("编辑");
                tvEdit.setEnabled(false);
                staredCourseRVAdapter.setCheckBoxShow(false);
                isEdit = false;
            }
        }
    }

    @OnClick(R.id.select_all)
    public void selectAll() {
        //选中所有的事件
        if (!isAll) {
            staredCourseRVAdapter.setAllCheck(true);
            isAll = true;
        } else {
            staredCourseRVAdapter.setAllCheck(false);
            isAll = false;
        }
    }

    @OnClick(R.id.tv_edit)
    public void setEdit() {
        // Entering edit mode clears earlier checks and resets isAll, so the first select_all tap
        // checks every row. Leaving edit mode hides the checkboxes but keeps the checked map; it
        // is cleared on the next entry.
        if (!isEdit) {
            tvEdit.setText("取消");
            staredCourseRVAdapter.setCheckBoxShow(true);
            rlContainerBottom.setVisibility(View.VISIBLE);
            staredCourseRVAdapter.resetCheckedMap();
            isAll = false;
            isEdit = true;
        } else {
            tvEdit.setText("编辑");
            staredCourseRVAdapter.setCheckBoxShow(false);
            rlContainerBottom.setVisibility(View.GONE);
            isEdit = false;
        }
    }
}
