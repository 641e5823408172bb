/*
 * A full-screen, transparent-themed dialog that lists a course's topics and parts in an expandable
 * list and closes when a part or the background is tapped. The constructor sets up the window,
 * inflates the layout, binds the views and installs a dismiss listener that unbinds them. The
 * caller then passes data to setData, whose adapter posts a part-click event on the default
 * EventBus for other screens to handle.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.view.customview.PinnedHeaderExpandableAdapter;

public class CatalogueDialog extends Dialog {

    @Bind(R.id.rl_bg)
    RelativeLayout bg;

    PinnedHeaderExpandableAdapter adapter;
    @Bind(R.id.expandable_list_view)
    ExpandableListView expandableListView;

    private Activity activity;
    /**
     * Part id passed unchanged to each adapter that setData builds.
     */
    private String targetPartId;

    public CatalogueDialog(Activity context,String targetPartId) {

        super(context, R.style.Dialog_full_transparent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(context.getResources().getColor(R.color.black_alpha_80));
        }

        this.activity = context;

        this.targetPartId = targetPartId;

        Window window = getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Window features must be requested before setContentView, or the framework throws, so
        // this call has to stay above the inflate.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;

        window.getDecorView().setSystemUiVisibility(uiOptions);

        setContentView(R.layout.dialog_catalogue);

        // Must run after setContentView because it looks the list up in the inflated layout, and
        // before binding; it sizes the list from the screen dimensions that ScreenUtil reports.
        resizeDialog(this);

        ButterKnife.bind(this);

        init();
    }

    private void resizeDialog(Dialog dialog) {
        ExpandableListView listView = (ExpandableListView) dialog.findViewById(R.id.expandable_list_view);
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = ScreenUtil.getScreenWidth(getContext());
        lp.width = ScreenUtil.getScreenHeight(getContext());
        listView.setLayoutParams(lp);
    }

    private void init()
    {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the views bound in the constructor, so after any dismissal bg and
                // expandableListView are null.
                ButterKnife.unbind(CatalogueDialog.this);
            }
        });

        getWindow().setWindowAnimations(R.style.Slide_in_out_from_right);
    }

    /**
     * Each call replaces the earlier adapter. A part tap records an analytics event, then posts an
     * event keyed by R.id.part_click that carries isTopicDefault as its object and false as its
     * third extra, and then closes the dialog.
     */
    public void setData(Course course,List<Topic> topicNestPartList){
        adapter = new PinnedHeaderExpandableAdapter(course,topicNestPartList, activity) {

            @Override
            protected void onPartItemClick(boolean isTopicDefault) {

                EventPoster.post(CatalogueDialog.this.getContext(), "Video_Full_Part_Click");

                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_click)
                                .setObject(isTopicDefault)
                                .setExtraObject3(false)
                                .build()
                );
                CatalogueDialog.this.dismiss();
            }
        };

        adapter.targetPartId = targetPartId;
        adapter.colorTheme(1002);

        // The list is null once the dismiss listener has unbound the views; the adapter is still
        // built then but never attached.
        if(expandableListView != null){
            expandableListView.setAdapter(adapter);
        }

    }

    @OnClick(R.id.rl_bg)
    public void onBackgroundClick() {
        this.dismiss();
    }

    @Override
    public void show() {
        // The window is shown while unfocusable and made focusable right after, because a
        // focusable window taking focus on show can bring back the system bars that the
        // constructor's fullscreen flags hid.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
