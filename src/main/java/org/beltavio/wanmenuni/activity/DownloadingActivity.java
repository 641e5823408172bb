/*
 * Hosts the DownloadingFragment under a toolbar whose edit item toggles the fragment's edit mode.
 * The activity registers with EventBus in init and unregisters in onDestroy, where ConfigSettings
 * is also saved. Unlike DownloadActivity, back here only pops an entry or finishes. Only a
 * downloaded_course_item_change event resets isEditModel and restores the "编辑" title.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.fragment.DownloadingFragment;
import org.beltavio.wanmenuni.service.ConfigSettings;

public class DownloadingActivity extends BaseActivity {

    @Bind(R.id.f_container)
    FrameLayout llContainer;
    private boolean isEditModel = false;
    private DownloadingFragment downloadedFragment;
    private Toolbar toolbar;

    @Override
    protected int initLayout() {
        return R.layout.activity_downloading;
    }

    @Override
    protected void init() {
        // This registration pairs with the unregister in onDestroy. Events arrive on the main
        // thread, so onEvent can edit the toolbar menu.
        EventBus.getDefault().register(this);
        downloadedFragment = DownloadingFragment.newInstance(this);
        replace(R.id.f_container, downloadedFragment);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit) {
            // Each tap flips the mode and pushes it to the fragment: false becomes true with the
            // title "取消", and the next tap reverts it to "编辑".
            isEditModel = !isEditModel;
            if (isEditModel) {
                item.setTitle("取消");
            } else {
                item.setTitle("编辑");
            }
            downloadedFragment.setEditModel(isEditModel);
        } else {
            // Other items, including toolbar home, go to the superclass, and its result is
            // returned.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ConfigSettings.getInstance().saveConfig();
    }

    /**
     * 打开详细页面
     *
     * @param context
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, DownloadingActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }


    @Override
    public void onBackPressed() {
        // With an entry on the back stack, only that entry is popped, and isEditModel and the menu
        // title stay as they were. With an empty stack, the activity finishes with the closing
        // animation.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean bean) {
        switch (bean.getId()) {
            // A change to a downloaded item resets edit mode here, but only this activity's flag
            // and title change; the fragment is not called.
            case R.id.downloaded_course_item_change:
                isEditModel = false;
                toolbar.getMenu().findItem(R.id.action_edit).setTitle("编辑");
                break;
            default:
        }
    }
}
