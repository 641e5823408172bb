/*
 * Hosts the downloaded-courses fragment under a toolbar whose edit item toggles the fragment's
 * edit mode. isEditModel matches the item's title, "编辑" or "取消". It is reset to false, and the
 * title restored, when back or toolbar home pops a back-stack entry, or when a
 * downloaded_course_item_change event arrives. The activity registers with EventBus in init and
 * unregisters in onDestroy, where it also saves ConfigSettings.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.fragment.DownloadedFragment;
import org.beltavio.wanmenuni.service.ConfigSettings;

public class DownloadActivity extends BaseActivity {

    @Bind(R.id.f_container)
    FrameLayout llContainer;
    private boolean isEditModel = false;

    /**
     * Set to true by a downloaded_course_item_click event and back to false whenever a back-stack
     * entry is popped.
     */
    private boolean isInVideoLis = false;

    private DownloadedFragment downloadedFragment;
    private Toolbar toolbar;
    TextView tvTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_download;
    }

    @Override
    protected void init() {
        // This registration pairs with the unregister in onDestroy. onEvent is delivered on the
        // main thread, which lets it change the toolbar menu directly.
        EventBus.getDefault().register(this);
        downloadedFragment = DownloadedFragment.newInstance(this);
        if (downloadedFragment != null)
            replace(R.id.f_container, downloadedFragment);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.wanmenblack));   //设置字体颜色
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_edit) {
            // Each tap flips the mode. From false, the item shows "取消" and the fragment enters
            // edit mode; the next tap shows "编辑" and leaves it.
            isEditModel = !isEditModel;
            if (isEditModel) {
                item.setTitle("取消");
            } else {
                item.setTitle("编辑");
            }

            downloadedFragment.setEditMode(isEditModel);
        } else if (id == android.R.id.home) {
            // popBackStackImmediate returns false when nothing is on the back stack, and then the
            // activity closes. Otherwise an inner page was closed, so the flags and title return
            // to their list defaults, as in onBackPressed. The fragment itself is not told to
            // leave edit mode here.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
            } else {
                isInVideoLis = false;
                isEditModel = false;
                toolbar.getMenu().findItem(R.id.action_edit).setTitle("编辑");
            }
        } else {
            // Items other than edit and home go to the superclass, and its result is returned;
            // handled items return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // saveConfig runs after super.onDestroy, once per destruction of this activity.
        ConfigSettings.getInstance().saveConfig();
    }

    /**
     * 打开详细页面
     *
     * @param context
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, DownloadActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    @Override
    public void onBackPressed() {
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
        } else {
            isInVideoLis = false;
            //在编辑模式则退出编辑模式
            isEditModel = false;
            toolbar.getMenu().findItem(R.id.action_edit).setTitle("编辑");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean bean) {
        // Event ids are resource ids used as keys. Any other id is ignored.
        switch (bean.getId()) {
            //如果条目改变了 就需要将状态还原
            case R.id.downloaded_course_item_change:
                isEditModel = false;
                toolbar.getMenu().findItem(R.id.action_edit).setTitle("编辑");
                break;
            case R.id.downloaded_course_item_click:
                isInVideoLis = true;
                break;
            default:
        }
    }
}
