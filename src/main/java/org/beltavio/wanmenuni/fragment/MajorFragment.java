/*
 * initViews reads the genre id, wires a two-column grid and pull-to-refresh, obtains an
 * IMajorPresenter for this view and starts the first load. The presenter answers through dataIn,
 * which hands the list to MajorAdapter, and through setRefreshing and showShortToast. dataIn and
 * setRefreshing both tolerate being called before initViews. Each card binds a picture, a name and
 * a price, and a tap passes the tapped Major to CourseActivity.
 */
package org.beltavio.wanmenuni.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CourseActivity;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IMajorView;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

/**
 * One genre page of the course tab: the majors of that genre as a grid of cards, with
 * pull-to-refresh. A tap opens the course list of the major.
 */
public class MajorFragment extends BaseFragment implements IMajorView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key of the genre id in the arguments bundle; newInstance writes it and initViews reads it.
     */
    private static final String GENRE_ID = "genreId";

    private SwipeRefreshLayout swipeRefreshLayout;
    private MajorAdapter adapter;
    private IMajorPresenter majorPresenter;
    private String genreId;

    /**
     * The genre id travels in the arguments bundle, so it is kept when the system recreates the
     * fragment.
     */
    public static MajorFragment newInstance(Activity activity, String genreId) {
        Bundle bundle = new Bundle();
        bundle.putString(GENRE_ID, genreId);
        // Fragment.instantiate builds the fragment by class name and attaches the bundle as its
        // arguments.
        return (MajorFragment) Fragment.instantiate(activity, MajorFragment.class.getName(), bundle);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_major;
    }

    @Override
    protected void initViews() {
        // Requires arguments, so the fragment must come from newInstance; without them
        // getArguments returns null and this line throws.
        genreId = getArguments().getString(GENRE_ID);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new MajorAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The presenter must exist before onRefresh below, which calls it straight away.
        majorPresenter = PresenterFactory.getInstance().getMajorPresenter(this);
        // Starts the first load at once; showing the swipe spinner is left to setRefreshing.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        majorPresenter.request4MajorList(genreId);
    }

    @Override
    public void dataIn(List<Major> majors, boolean firstLoad) {
        // The adapter is null before initViews has run, so an early answer is dropped.
        if (adapter != null) {
            adapter.setMajors(majors);
        }
    }

    @Override
    public void showShortToast(int msgResId) {
        showToast(msgResId);
    }

    @Override
    public void setRefreshing(boolean b) {
        // Null before initViews, so a call at that point has no effect.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(b);
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it keeps the context it was given and the
     * current list.
     */
    private static class MajorAdapter extends RecyclerView.Adapter<MajorAdapter.MajorHolder> {
        private Context context;
        private List<Major> majors;

        MajorAdapter(Context context) {
            this.context = context;
        }

        void setMajors(List<Major> majors) {
            // The list is kept as passed rather than copied, and a full redraw follows.
            this.majors = majors;
            notifyDataSetChanged();
        }

        @Override
        public MajorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MajorHolder(LayoutInflater.from(context).inflate(R.layout.item_major, parent, false));
        }

        @Override
        public void onBindViewHolder(MajorHolder holder, int position) {
            Major major = majors.get(position);
            // Loads the promotion picture with Glide, passing it through
            // RoundedCornersTransformation.
            Glide.with(context).load(major.getPromotionPicture())
                    .bitmapTransform(new RoundedCornersTransformation(context, 4, 0))
                    .into(holder.image);
            TVUtil.setValue(holder.nameTV, major.getName());
            // The price follows the yuan sign; for example, a price of 199 shows as ￥199.
            TVUtil.setValue(holder.priceTV, "￥" + major.getPrice());
        }

        @Override
        public int getItemCount() {
            // A null list, before the first setMajors, shows an empty grid.
            return majors == null ? 0 : majors.size();
        }

        /**
         * A non-static inner class, so the click handler reads the adapter's current majors and
         * context.
         */
        class MajorHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView nameTV;
            TextView priceTV;

            MajorHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.iv_major_image);
                nameTV = (TextView) itemView.findViewById(R.id.tv_major_name);
                priceTV = (TextView) itemView.findViewById(R.id.tv_major_price);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // NO_POSITION comes back when the item is no longer bound to a position,
                        // for example during a data change, and such taps are ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            CourseActivity.openThisActivity(context, majors.get(position));
                        }
                    }
                });
            }
        }
    }
}
