/*
 * Lays out the home page as a vertical list of HomePackage sections, each shown either as a
 * horizontal pager of packages or as a grid of up to five courses. getItemViewType picks the row
 * kind from the section's context type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder builds a fresh inner adapter for the row, configures its container and hands it
 * the section's items. Clicks in either inner adapter and on each row's more link open other
 * activities with ids taken from the section.
 */
package org.beltavio.wanmenuni.adapter.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CourseActivity;
import org.beltavio.wanmenuni.activity.base.BaseTabPagerActivity;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12odd;
import org.beltavio.wanmenuni.bean.Sort;
import org.beltavio.wanmenuni.bean.main.HomePackage;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

public class HeadPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Sections in display order, replaced as a whole by setList, which refreshes every row.
     */
    private List<HomePackage> list;

    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HeadPackageAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater =LayoutInflater.from(mContext);
    }

    /**
     * Only the ordinals are used, as the int view types (0 for package, 1 for course list), on
     * both the producing and the checking side.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_PACKAGE,
        ITEM_TYPE_MAJOR,
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_PACKAGE.ordinal()) {
            return new PackageViewHolder(mLayoutInflater.inflate(R.layout.item_main_home_packagelist, null));
        }
        return new CourseViewHolder(mLayoutInflater.inflate(R.layout.item_main_home_courselist, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof PackageViewHolder) {
            // A new pager adapter is made on every bind, so a recycled row never keeps the
            // previous section's pages.
            HeadListPagerAdapter mainAdapter = new HeadListPagerAdapter(mContext, R.layout.adapter_homespecial_viewpager) {
                @Override
                protected void onItemClick(Object object) {
                    HomePackage.PackagesBean major = (HomePackage.PackagesBean) object;
                    // The click casts to PackagesBean and reads getPackageX().getId(); a page
                    // without a nested package does nothing.
                    if (major.getPackageX() == null) {
                        return;
                    }
                    BaseTabPagerActivity.openThisActivity(mContext,major.getPackageX().getId());
                }

            };
            ((PackageViewHolder) holder).viewpager.setAdapter(mainAdapter);
            ((PackageViewHolder) holder).viewpager.setOffscreenPageLimit(3);
            ((PackageViewHolder) holder).viewpager.setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_20dp));
            initViewPagerSize(((PackageViewHolder) holder).viewpager);

            // The pages are the section's packages; the click handler above casts each one to
            // PackagesBean, so this list must hold PackagesBean items.
            mainAdapter.setList(list.get(position).getPackages());

            TVUtil.setValue(((PackageViewHolder) holder).tvTitle, list.get(position).getName());
            ((PackageViewHolder) holder).tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more link opens the package tab screen without an id, unlike a page
                    // click, which passes the package id.
                    BaseTabPagerActivity.openThisActivity(mContext);
                }
            });

        } else if(holder instanceof CourseViewHolder){
            HeadListAdapter mainAdapter = new HeadListAdapter(mContext) {
                @Override
                protected void onItemClick(Object course) {
                    // Only CourseBean items with a nested course start playback; the course's type
                    // and id choose the target, with null as the last argument.
                    if (course instanceof HomePackage.CourseBean) {
                        if (((HomePackage.CourseBean) course).getCourse() != null) {
                            PlayInterfaceJumpUtils.JumpSelector(mContext,((HomePackage.CourseBean) course).getCourse().getType(),((HomePackage.CourseBean) course).getCourse().getId(),null);
                        }
                    }
                }
            };
            ((CourseViewHolder) holder).tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sort sort = new Sort();
                    // Reads the section at click time through the bound position and builds a Sort
                    // from the section's sort id and name for the course list screen.
                    sort.setId(list.get(position).getSort());
                    sort.setName(list.get(position).getName());
                    CourseActivity.openThisActivityForSort(mContext, sort);
                }
            });
            ((CourseViewHolder) holder).recyclerView.setAdapter(mainAdapter);

            // Entries whose nested course is null are dropped before the cap, so 7 entries with 2
            // null keep 5, and 3 with 1 null keep 2; with no entries, setList is not called.
            if (list.get(position).getCourses().size() > 0) {
                List<HomePackage.CourseBean> realCouses = new ArrayList<HomePackage.CourseBean>();
                for (HomePackage.CourseBean item : list.get(position).getCourses()) {
                    if (item.getCourse() != null) {
                        realCouses.add(item);
                    }
                }

                if (realCouses.size() > 5) {
                    realCouses = realCouses.subList(0, 5);
                }
                mainAdapter.setList(realCouses);
            }

            TVUtil.setValue(((CourseViewHolder) holder).tvTitle, list.get(position).getName());
        }
    }


    private void initViewPagerSize(ViewPager viewpager) {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        // Width is four fifths of the screen and height four ninths of that width, in integer
        // math: a 1080px screen gives 864 by 384.
        int viewPagerWidth = screenWidth * 4 / 5;
        int viewPagerHeight = viewPagerWidth * 4 / 9;
        ViewGroup.LayoutParams lp = viewpager.getLayoutParams();
        lp.width = viewPagerWidth;
        lp.height = viewPagerHeight;
        viewpager.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (list != null) {
            HomePackage mpackage = list.get(position);
            // Any context type other than package, compared case-sensitively, becomes a
            // course-list row.
            if (mpackage.getContextType().equals("package")) {
                type = ITEM_TYPE.ITEM_TYPE_PACKAGE.ordinal();
            } else {
                type = ITEM_TYPE.ITEM_TYPE_MAJOR.ordinal();
            }
        }else {
            type = ITEM_TYPE.ITEM_TYPE_MAJOR.ordinal();
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }


    public class PackageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.tv_more) TextView tvMore;
        @Bind(R.id.viewpager)
        ViewPager viewpager;

        PackageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Setting a listener makes the row view clickable, though the handler does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.tv_more) TextView tvMore;
        @Bind(R.id.recycler_view_course) RecyclerView recyclerView;
        CourseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Two-column grid whose layout manager refuses vertical scrolling.
            final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滚动
                    return false;
                }
            };
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The first course spans both columns and the rest take one each, so five
                    // courses lay out as one wide tile and then two rows of two.
                    return position == 0 ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.addItemDecoration(new SpaceItemDecoration12odd(0));
        }
    }

}
