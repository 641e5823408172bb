/*
 * Shows a list of Sort entries, one row each, with a logo, a name and its majors as tags, each tag
 * a third of the usable width. The list is handed in through setList and read again inside each
 * click listener, so clicks see whatever list is current at that moment. Clicking the first row's
 * all-courses strip, a sort title or an ordinary major tag finishes the hosting CourseActivity, if
 * that is the context, and opens CourseActivity with nothing, the sort or the major. A major of
 * one fixed genre instead shows a confirm dialog whose positive button opens a download link.
 */
package org.beltavio.wanmenuni.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CourseActivity;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.bean.Sort;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.MyViewHolder> {

    /**
     * Stays null until setList; the adapter treats null and empty alike and shows no rows.
     */
    private List<Sort> sorts;

    /**
     * Used to inflate rows, load images and start screens; openAlertMidDialog casts it to
     * Activity, so it must be one when a tag of the fixed genre is clicked.
     */
    private Context context;

    public SortAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_curricular_search_result, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (sorts == null || sorts.size() <= 0) return;
        // Only the first row shows the all-courses strip; the other branch hides it again, since a
        // recycled holder may still have it visible from position 0.
        if (position == 0) {
            holder.layoutAllCourse.setVisibility(View.VISIBLE);
            holder.layoutAllCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing the current CourseActivity first means the old screen is not left
                    // underneath the one opened next. The title listener does the same, and so
                    // does the tag listener when it opens a screen.
                    if (context instanceof CourseActivity) {
                        ((CourseActivity) context).finish();
                    }
                    CourseActivity.openThisActivity(context, null);
                }
            });
        } else {
            holder.layoutAllCourse.setVisibility(View.GONE);
        }

        holder.tagFlowLayout.setAdapter(new TagAdapter<Major.MajorEntity>(sorts.get(position).getMajors()) {
            @Override
            public View getView(FlowLayout parent, int position, Major.MajorEntity major) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_coursepagetextview,
                        parent, false);
                ViewGroup.LayoutParams lp = tv.getLayoutParams();
                int sw = ScreenUtil.getScreenWidth(context);
                // Usable width is the screen minus 35dp and 10dp, split into three: on a 1080px
                // screen where those come to 105px and 30px, 945 / 3 gives tags 315px wide;
                // integer division drops any remainder.
                int mw = sw - ScreenUtil.dip2px(context, 35) - ScreenUtil.dip2px(context, 10);
                int fw = mw / 3;
                lp.width = fw;
                tv.setLayoutParams(lp);
                TVUtil.setValue(tv, major.getMajor().getName());
                return tv;
            }
        });
        holder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int _position, FlowLayout parent) {
                // position is the row fixed at bind time and _position the tapped tag, so the
                // major is read from the list as it stands at click time.
                Major.MajorEntity major = sorts.get(position).getMajors().get(_position);
                EventPoster.postWithMap(context, "Home_Genre_Major_Click", "majorName", major.getMajor().getName());
                // Majors of this genre are offered in the separate middle-school app
                if ("586d234a5f071276741397fd".equals(major.getMajor().getGenre())) {
                    openAlertMidDialog();
                } else {
                    // The dialog above needs its screen, so only a new screen replaces it.
                    if (context instanceof CourseActivity) {
                        ((CourseActivity) context).finish();
                    }
                    CourseActivity.openThisActivity(context, major.getMajor());
                }

                return true;
            }
        });
        Glide.with(context).load(sorts.get(position).getLogo()).into(holder.ivTitle);
        holder.tvTitle.setText(sorts.get(position).getName());
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CourseActivity) {
                    ((CourseActivity) context).finish();
                }
                // Looks up the sort at click time rather than capturing it, using the row position
                // fixed at bind.
                Sort sort = sorts.get(position);
                CourseActivity.openThisActivityForSort(context, sort);
            }
        });
    }

    /**
     * Shows a confirm/cancel dialog with an empty title; only the positive button acts, opening
     * the store link and then posting the download click event, while other buttons fall through
     * the switch with no action.
     */
    private void openAlertMidDialog() {
        CommonUI.getInstance().showConfirmCancelDialog(((Activity) context), "",
                "更加极致的中学课程体验，尽在万门中学APP  (•̀ᴗ•́)و ̑̑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            case DialogInterface.BUTTON_POSITIVE:
                                AppUtil.openLink(((Activity) context),
                                        "http://a.app.qq.com/o/simple.jsp?pkgname=org.beltavio.wanmenmid");
                                EventPoster.post(context, "Mid_AppDown_Click");
                                break;
                        }
                    }
                });
    }

    /**
     * Only stores the reference and calls no notify method, so rows already on screen change only
     * once the adapter is notified elsewhere.
     */
    public void setList(List<Sort> list) {
        this.sorts = list;
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, matching the early return in onBindViewHolder.
        return sorts == null || sorts.size() <= 0 ? 0 : sorts.size();
    }

    /**
     * An inner, non-static holder; its field names and ids must match those its view binder
     * writes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_all_course)
        LinearLayout layoutAllCourse;
        @Bind(R.id.iv_title)
        ImageView ivTitle;
        @Bind(R.id.iv_next)
        ImageView ivNext;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.id_flowlayout_2)
        TagFlowLayout tagFlowLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
