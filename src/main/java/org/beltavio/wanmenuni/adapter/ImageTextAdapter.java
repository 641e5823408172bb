/*
 * Shows two fixed rows, each hosting a nested RecyclerView. Row 0 scrolls horizontaList sideways
 * under a visible top bar, and row 1 lists verticalList vertically with the top bar hidden.
 * getItemViewType maps positions to the two enum values, onCreateViewHolder turns those into
 * holder classes, and onBindViewHolder picks its behavior from the holder's class. The setters
 * replace the data and redraw both rows.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.ImageTextBean;

public class ImageTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Either list may be null. getItemCount shows both rows as soon as one list is non-empty, so
     * the other list then reaches its nested adapter's setList as null.
     */
    private List<ImageTextBean> horizontaList, verticalList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private boolean isLoadMore = false;

    public enum ITEM_TYPE {
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_TEXT,
    }

    public ImageTextAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

    }

    public void setVerticalList(List<ImageTextBean> verticalList) {
        this.verticalList = verticalList;
        notifyDataSetChanged();
    }

    /**
     * setVerticalList must have been called first with a list that supports addAll; with a null
     * verticalList this throws NullPointerException. New items are appended in place, so the list
     * the caller passed earlier grows as well.
     */
    public void addVerticalList(List<ImageTextBean> verticalList) {
        this.verticalList.addAll(verticalList);
        notifyDataSetChanged();
    }

    public void setHorizontaList(List<ImageTextBean> horizontaList) {
        this.horizontaList = horizontaList;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag and redraws both rows.
     */
    public void startLoad() {
        isLoadMore = true;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 两种条目共用同一个布局
        if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal()) {
            return new VerticalViewHolder(mLayoutInflater.inflate(R.layout.adapter_imagetext_horizontal, parent, false));
        }
        return new HorizontalViewHolder(mLayoutInflater.inflate(R.layout.adapter_imagetext_horizontal, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HorizontalViewHolder) {
            ((HorizontalViewHolder) holder).rlTop.setVisibility(View.VISIBLE);
            // Each bind creates a new nested adapter and layout manager, replacing those from the
            // holder's previous bind.
            ImageTextAdapterVertical adapterVertical = new ImageTextAdapterVertical(mContext);
            ((HorizontalViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            ((HorizontalViewHolder) holder).recyclerView.setAdapter(adapterVertical);
            adapterVertical.setList(horizontaList);
        } else if (holder instanceof VerticalViewHolder) {
            // The vertical row hides its top bar and stacks verticalList in a fresh nested
            // adapter.
            ImageTextVorizontaladpater adpater = new ImageTextVorizontaladpater(mContext);
            ((VerticalViewHolder) holder).rlTop.setVisibility(View.GONE);
            ((VerticalViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            ((VerticalViewHolder) holder).recyclerView.setAdapter(adpater);
            adpater.setList(verticalList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 becomes ITEM_TYPE_TEXT and so a HorizontalViewHolder, and
        // position 1 becomes ITEM_TYPE_IMAGE and so a VerticalViewHolder.
        if (position % 2 == 0) {
            return ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal();
    }

    @Override
    public int getItemCount() {
        // && binds tighter than ||, so this reads as "either list is non-empty". The count is
        // always 2 or 0.
        if (horizontaList != null && horizontaList.size() > 0 || verticalList != null && verticalList.size() > 0)
            return 2;
        return 0;
    }

    /**
     * Both holder classes bind the same two views and differ only by class, which is what
     * onBindViewHolder uses to tell the rows apart.
     */
    public static class VerticalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_top)
        RelativeLayout rlTop;
        @Bind(R.id.recyclerview)
        RecyclerView recyclerView;

        VerticalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_top)
        RelativeLayout rlTop;
        @Bind(R.id.recyclerview)
        RecyclerView recyclerView;

        HorizontalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
