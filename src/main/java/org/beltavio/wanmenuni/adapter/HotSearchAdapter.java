/*
 * Shows a search screen list in which one entry is the search history and the other entries are
 * ranked hot-search courses. courseList holds mixed objects: a List of CourseSearchHistory renders
 * as the history block, and each Course renders as a ranked row. updateHistory and the delete
 * callback both replace index 0, so the history list is expected to sit first. History entries are
 * shown in a nested two-column RecyclerView that refreshSearchHistoryList rebuilds. Deleting,
 * clearing and tapping history all go through the shared coursePresenter, while subclasses handle
 * taps on whole rows.
 */
package org.beltavio.wanmenuni.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.SearchActivity;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.CourseSearchHistory;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

/**
 * Abstract because what happens on a row tap is left to onItemClick.
 */
public abstract class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.ViewHolder> {

    private Context context;
    /**
     * Obtained once in the constructor with the context as its view. It loads, deletes and clears
     * search history, and runs searches.
     */
    ICoursePresenter coursePresenter;
    /**
     * Raw list whose elements are either a history List or a Course. setList stores the caller's
     * reference, so set(0, ...) calls here also change the caller's list.
     */
    private List courseList;

    /**
     * The context must implement ICourseView, or this cast throws ClassCastException. The clear
     * dialog also casts it to Activity.
     */
    public HotSearchAdapter(Context context) {
        this.context = context;
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter((ICourseView) context);
    }

    @Override
    public HotSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, and each bind then chooses which sections to show.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_hot_search, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Object obj = courseList.get(position);

        // All sections are hidden first because holders are recycled. Without this, a holder that
        // last showed history could keep that block visible when it is rebound to a course.
        holder.tvTitleHotSearch.setVisibility(View.GONE);
        holder.tvTitleHistory.setVisibility(View.GONE);
        holder.layoutHistory.setVisibility(View.GONE);
        holder.layoutHot.setVisibility(View.GONE);
        // Ranks 1 to 3 put their number on tvNumber2, each with its own color. Every other
        // position puts gray and its position number on tvNumber1; for example, position 5 reads
        // "5". The rank equals the adapter position because index 0 holds the history entry.
        if (position == 1) {
            holder.tvNumber2.setText("1");
            holder.tvNumber2.setBackgroundResource(R.color.red_FF4949);
        } else if (position == 2) {
            holder.tvNumber2.setText("2");
            holder.tvNumber2.setBackgroundResource(R.color.orange_FF8C0B);
        } else if (position == 3) {
            holder.tvNumber2.setText("3");
            holder.tvNumber2.setBackgroundResource(R.color.orange_F7C52A);
        } else {
            holder.tvNumber1.setBackgroundResource(R.color.gray_D4D8E3);
            holder.tvNumber1.setText("" + position);
        }

        if (obj instanceof Course) {
            // Only position 1 shows the hot-search title, so the title appears once above the
            // first ranked course.
            if (position == 1) {
                holder.tvTitleHotSearch.setVisibility(View.VISIBLE);
            }
            Course course = (Course) obj;
            holder.layoutHistory.setVisibility(View.GONE);
            holder.layoutHot.setVisibility(View.VISIBLE);

            // Positions 4 and later use the compact style1, which shows only the name and the
            // video count. Lower positions use style2, which adds the image and the teacher. For
            // example, position 3 gets style2 and position 4 gets style1.
            if (position >= 4) {
                holder.rlContainerStyle1.setVisibility(View.VISIBLE);
                holder.rlContainerStyle2.setVisibility(View.GONE);

                TVUtil.setValue(holder.courseName1, course.getName());
                TVUtil.setValue(holder.courseTalk, course.getVideoCount() + "视频");
            } else {
                holder.rlContainerStyle1.setVisibility(View.GONE);
                holder.rlContainerStyle2.setVisibility(View.VISIBLE);

                TVUtil.setValue(holder.courseName2, course.getName());
                TVUtil.setValue(holder.teacherName, course.getTeacherName());
                TVUtil.setValue(holder.courseNum, course.getVideoCount() + "视频");
                // Glide loads the big image into courseImg through a RoundedCornersTransformation.
                Glide.with(context).load(course.getBigImageUrl())
                        .bitmapTransform(new RoundedCornersTransformation(context, 4, 0))
                        .into(holder.courseImg);
            }
        } else if (obj instanceof List) {
            holder.tvTitleHistory.setVisibility(View.VISIBLE);
            holder.layoutHistory.setVisibility(View.VISIBLE);
            holder.layoutHot.setVisibility(View.GONE);
            // The tag carries the list this row shows, so the dialog callback clears that same
            // list instance. The delete callback updates the tag whenever it swaps in a freshly
            // loaded list.
            holder.btn_clear.setTag(obj);
            holder.btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    CommonUI.getInstance().showConfirmCancelDialog((Activity) context,
                            "提醒",
                            "确定要清空所有的历史搜索吗？",
                            new DialogInterface.OnClickListener() {
                                /**
                                 * This method will be invoked when a button in the dialog is clicked.
                                 *
                                 * @param dialog The dialog that received the click.
                                 * @param which  The button that was clicked (e.g.
                                 *               {@link DialogInterface#BUTTON1}) or the position
                                 */
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // The list is cleared only when the presenter reports
                                            // success. It is cleared in place, so courseList index
                                            // 0 also becomes empty, and the refresh then hides the
                                            // clear row and removes the block.
                                            if (coursePresenter.clearCourseSearchHistory()) {
                                                List h = (List) v.getTag();
                                                h.clear();
                                                refreshSearchHistoryList(holder, h);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });


                }
            });
            // Runs on every bind, so the history block is rebuilt each time this row is bound.
            refreshSearchHistoryList(holder, (List) obj);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (courseList != null && courseList.size() > 0) {
            return courseList.size();
        }

        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_container_clear)
        RelativeLayout rl_container_clear;
        @Bind(R.id.tvTitleHotSearch)
        TextView tvTitleHotSearch;
        @Bind(R.id.tvTitleHistory)
        TextView tvTitleHistory;
        @Bind(R.id.layoutHistory)
        LinearLayout layoutHistory;
        @Bind(R.id.layoutHot)
        LinearLayout layoutHot;
        @Bind(R.id.btn_clear)
        TextView btn_clear;

        @Bind(R.id.ll_container_search_item)
        LinearLayout ll_container_search_item;
        @Bind(R.id.tv_number1)
        TextView tvNumber1;
        @Bind(R.id.tv_number2)
        TextView tvNumber2;
        @Bind(R.id.course_name_1)
        TextView courseName1;
        @Bind(R.id.course_name_2)
        TextView courseName2;
        @Bind(R.id.rl_container_style_1)
        RelativeLayout rlContainerStyle1;
        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.teacher_name)
        TextView teacherName;
        @Bind(R.id.course_num)
        TextView courseNum;
        @Bind(R.id.course_member_num)
        TextView courseMemberNum;
        @Bind(R.id.rl_container_style_2)
        RelativeLayout rlContainerStyle2;
        @Bind(R.id.course_talk)
        TextView courseTalk;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION when the holder's position is not
                    // known, for example after the data changed but before layout ran. Returning
                    // early avoids calling courseList.get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The raw element is passed on, so the subclass receives either a Course or
                    // the history List.
                    onItemClick(courseList.get(position));
                }
            });

        }
    }

    protected abstract void onItemClick(Object course);

    /**
     * Stores the caller's list without copying it and redraws every row.
     */
    public void setList(List<Object> list) {
        this.courseList = list;
        notifyDataSetChanged();
    }

    /**
     * Builds one history block: a nested RecyclerView in a two-column grid, backed by a
     * HistoryAdapter that shows the given strings.
     */
    private void addSingleSearchHistoryItem(final ViewHolder holder, final List list) {
        RelativeLayout singleSearchHistoryItem = (RelativeLayout) LayoutInflater.from(context).
                inflate(R.layout.item_search_history, null);
        RecyclerView recyclerView = (RecyclerView) singleSearchHistoryItem.findViewById(R.id.recyclerView);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        HistoryAdapter historyAdapter = new HistoryAdapter(context) {
            @Override
            protected void ondeleteItemClick(int number, String name) {
                coursePresenter.deleteCourseSearchHistory(name);
                List history = coursePresenter.loadSearchHistory();
                HotSearchAdapter.this.courseList.set(0, history);
                holder.btn_clear.setTag(history);
                refreshSearchHistoryList(holder, history);
                notifyDataSetChanged();
            }

            @Override
            protected void onItemClick(String number, String name) {
                // Only a SearchActivity gets its search box filled, but the search runs for any
                // context.
                if (context instanceof SearchActivity) {
                    SearchActivity activity = (SearchActivity) context;
                    activity.setSearchText(name);
                }
                coursePresenter.searchCourseByName(name, false);
                notifyDataSetChanged();
            }
        };
        recyclerView.setAdapter(historyAdapter);
        historyAdapter.setList(list);
        // The new block goes into the container that refreshSearchHistoryList has just emptied.
        holder.ll_container_search_item.addView(singleSearchHistoryItem);
    }

    /**
     * 重新生成历史搜索列表，最多显示前8条记录
     */
    private void refreshSearchHistoryList(ViewHolder holder, List list) {
        // The old block is removed first so that repeated binds do not stack several history
        // grids.
        holder.ll_container_search_item.removeAllViews();
        List<CourseSearchHistory> historyList = list;
        // With no history, the clear row is hidden and no block is added.
        if (historyList == null || historyList.size() == 0) {
            holder.rl_container_clear.setVisibility(View.GONE);
            return;
        }
        holder.rl_container_clear.setVisibility(View.VISIBLE);
        List<String> searchStrings = new ArrayList<>();
        int index = 0;
        // Keeps at most the first 8 entries in list order; for example, 12 entries yield 8
        // strings. Each element must be a CourseSearchHistory, or the loop throws
        // ClassCastException.
        for (CourseSearchHistory history : historyList) {
            if (index >= 8) {//只处理8个
                break;
            }
            index++;
            searchStrings.add(history.getSearchString());
        }
        addSingleSearchHistoryItem(holder, searchStrings);
    }

    /**
     * Does nothing while the list is null or empty, because there is no slot 0 to replace. set
     * swaps the element without growing the list.
     */
    public void updateHistory() {
        if (courseList != null && courseList.size() > 0) {
            List history = coursePresenter.loadSearchHistory();
            courseList.set(0, history);
            notifyDataSetChanged();
        }
    }
}
