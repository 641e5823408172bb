/*
 * Shows a list of Recommend entries in a RecyclerView where each row holds a nested two-column
 * grid of courses. onBind builds a fresh HeadListAdapter for that grid and fills it with the whole
 * Recommend list. Taps on nested items that are Course objects go to
 * PlayInterfaceJumpUtils.JumpSelector. The context given to the constructor serves for inflating
 * rows, for the grid's layout manager and for that navigation.
 */
package org.beltavio.wanmenuni.adapter.main;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12odd;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Recommend;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;

public class MainRVAdapter extends BaseRecyclerAdapter<List<Recommend>> {

    Context context;
    int mImageWidth = 0, mImageHeight = 0;

    public MainRVAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_home_courselist, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, List<Recommend> data) {
        if (viewHolder instanceof MainViewHolder) {
            final MainViewHolder holder = (MainViewHolder) viewHolder;
            // A null or empty list hides the nested grid with GONE, so it takes no space;
            // otherwise a new adapter is built and attached on every bind.
            if (data != null && data.size() > 0) {
                HeadListAdapter mainRecommendAdapter=new HeadListAdapter(context) {
                    @Override
                    protected void onItemClick(Object course) {
                        // Only Course items lead to navigation; any other object the nested
                        // adapter reports is ignored.
                        if (course instanceof  Course) {
                            PlayInterfaceJumpUtils.JumpSelector((Course)course,MainRVAdapter.this.context);
                        }
                    }
                };
                holder.courseList.setAdapter(mainRecommendAdapter);
                holder.courseList.setVisibility(View.VISIBLE);
                mainRecommendAdapter.setList(data);
            }else{
                holder.courseList.setVisibility(View.GONE);
            }
        }
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_more)
        TextView tvmore;
        @Bind(R.id.recycler_view_course)
        RecyclerView courseList;

        /**
         * ButterKnife.bind has to run first because courseList stays null until it is filled, and
         * the layout manager is set on it just below.
         */
        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // There are two spans and item 0 takes both, so the first nested item fills a whole
            // row and later items pair up; five items lay out as rows of 1, 2 and 2.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 2 : 1;
                }
            });
            courseList.setLayoutManager(layoutManager);
            courseList.addItemDecoration(new SpaceItemDecoration12odd(0));
        }
    }
}
