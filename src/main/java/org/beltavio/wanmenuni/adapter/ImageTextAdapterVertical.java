/*
 * Shows a list of ImageTextBean items in a RecyclerView, one row per bean, with title, image and
 * view count. setList replaces the list and redraws every row. Each row's click opens
 * WebViewActivity, either on the bean's own URL or on an article address built from its id.
 * TextViewHolder takes its views through ButterKnife when it is created, so onBindViewHolder can
 * fill them directly.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.bean.ImageTextBean;

/**
 * Description: 图文竖向Recycleview适配器
 */
public class ImageTextAdapterVertical extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Null until setList is called; getItemCount then reports zero rows, so no row is bound.
     */
    private List<ImageTextBean> horizontaList;
    private LayoutInflater mLayoutInflater;

    /**
     * The list is held by reference, not copied, and every row is redrawn after it is replaced.
     */
    public void setList(List<ImageTextBean> horizontaList){
        this.horizontaList=horizontaList;
        notifyDataSetChanged();
    }
    public ImageTextAdapterVertical(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        return new TextViewHolder(mLayoutInflater.inflate(R.layout.item_imagetext_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows whose bean is null keep whatever a recycled holder showed before.
        final ImageTextBean text = horizontaList.get(position);
        if (text != null) {
            ((TextViewHolder) holder).tvTitle.setText(text.getTitle() + "");
            Glide.with(mContext).load(text.getImage() + "").into(((TextViewHolder) holder).ivImage);
            ((TextViewHolder) holder).tvProfession.setText("");
            ((TextViewHolder) holder).tvWatch.setText(text.getViewCount() + "");
            // A new listener is set on each bind, replacing the one from the row's earlier bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Link beans open their own URL; all others open the fixed article prefix
                    // followed by the bean's id.
                    if (text.isLink()) {
                        WebViewActivity.openThisActivity(mContext, text.getUrl(), "详情", true);

                    } else {
                        // The id is read from the list again at click time, using the position
                        // captured at bind time.
                        WebViewActivity.openThisActivity(mContext, "https://www.edu-portal.example/article/" + horizontaList.get(position).get_id(), "详情", true);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero both for a null list and for an empty one.
        return horizontaList != null && horizontaList.size() > 0 ? horizontaList.size() : 0;
    }


    /**
     * Inner, not static, so it belongs to an adapter instance.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;//标题

        @Bind(R.id.iv_image)
        ImageView ivImage;//图片

        @Bind(R.id.tv_profession)
        TextView tvProfession;//职业

        @Bind(R.id.tv_watch)
        TextView tvWatch;//浏览次数

        /**
         * ButterKnife.bind fills the four fields before any bind call reads them.
         */
        TextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
