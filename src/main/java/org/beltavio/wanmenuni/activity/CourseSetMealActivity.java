/*
 * Lists the courses of one major or one course package under a title supplied by the caller. The
 * two static openers put either majorId or packageId, plus a title under "majorName", into the
 * intent. init reads these back, sets up the list with its empty view, and asks the course
 * presenter for courses. The results arrive in dataIn and replace the adapter's contents.
 * setRefreshing has no effect here.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.CourseSetMealAdapter;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

/**
 * Description：内容:已有课程
 */
public class CourseSetMealActivity extends BaseActivity implements ICourseView {
    private CourseSetMealAdapter adapter;

    @Bind(R.id.recycler_view_paid)
    RecyclerViewEmptySupport recyclerViewPaid;
    @Bind(R.id.empty_view_paid)
    RelativeLayout emptyViewPaid;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Each opener sets at most one of majorId and packageId; init sends a request for each one
     * that is non-empty.
     */
    private String majorId;
    private String packageId;
    private String majorName;

    private ICoursePresenter coursePresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_course_set_meal;
    }

    @Override
    protected void init() {
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);

        if (null != getIntent()){
            majorId = getIntent().getStringExtra("majorId");
            packageId = getIntent().getStringExtra("packageId");
            majorName = getIntent().getStringExtra("majorName");
            tvTitle.setText(majorName);
        }


        recyclerViewPaid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CourseSetMealAdapter(this);
        recyclerViewPaid.setAdapter(adapter);
        // The empty view is handed to the list widget; this class never toggles its visibility
        // itself.
        recyclerViewPaid.setEmptyView(emptyViewPaid);

        // If both extras were present, both requests would go out, and whichever reply reaches
        // dataIn last would decide the rows. When neither is present (openThisActivity with a null
        // major), no request is sent and the list stays empty under the title "全部课程".
        if (!TextUtils.isEmpty(majorId)) coursePresenter.request4Courses(majorId, false);
        // The package request passes fixed values for all of its other arguments.
        if (!TextUtils.isEmpty(packageId)) coursePresenter.request4Courses(packageId, null, null, -1, null, null, null, 1, 999, false);
    }

    /**
     * 打开该页面
     * @param context
     */
    public static void openThisActivity(Context context, Major major) {
        Intent intent = new Intent(context, CourseSetMealActivity.class);
        // A null major still opens the screen, titled "全部课程", with no majorId and therefore no
        // course request.
        if (major != null){
            intent.putExtra("majorId",major.getId());
            intent.putExtra("majorName",major.getName());
        }else{
            intent.putExtra("majorName","全部课程");
        }

        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    public static void openThisActivityForPackage(Context context,String packageId, String packageName) {
        Intent intent = new Intent(context, CourseSetMealActivity.class);
        intent.putExtra("packageId",packageId);
        intent.putExtra("majorName",packageName);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    @Override
    public void setRefreshing(boolean status) {

    }

    @Override
    public void dataIn(int type, List<Course> courses) {
        // A null list is ignored and the current rows stay. Any other list, whatever its type,
        // replaces the adapter's data.
        if (null == courses) return;
        //返回全部
        switch (type){
            default:
                adapter.refreshData(courses);
                break;
        }

    }
}
