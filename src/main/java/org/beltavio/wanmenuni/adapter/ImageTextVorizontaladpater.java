/*
 * Fills RecyclerView rows with ImageTextBean data: title, rounded image, view count and summary.
 * setList swaps in the backing list and redraws everything; until then the adapter reports no
 * rows. A click on a row opens WebViewActivity on the bean's URL when it is a link, or else on an
 * article address formed from its id. VerticalViewHolder gets its views from ButterKnife in its
 * constructor, ahead of any bind.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.bean.ImageTextBean;

/**
 * Description: 图文横向Recycleview适配器
 */
public class ImageTextVorizontaladpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; changes made to the list outside the adapter are only shown after a
     * notify call.
     */
    private List<ImageTextBean> verticalList;
    private LayoutInflater mLayoutInflater;


    /**
     * Replacing the list redraws all rows, whatever changed.
     */
    public void setList(List<ImageTextBean> verticalList) {
        this.verticalList = verticalList;
        notifyDataSetChanged();
    }

    public ImageTextVorizontaladpater(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's root width and
        // height attributes are applied.
        return new VerticalViewHolder(mLayoutInflater.inflate(R.layout.item_imagetext_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A null bean at this position leaves the row as it was and sets no click listener.
        final ImageTextBean text=verticalList.get(position);
        if (text != null) {
            ((VerticalViewHolder)holder).tvTitle.setText(text.getTitle());
            Glide.with(mContext).load(text.getImage()).into(((VerticalViewHolder)holder).ivImage);
            ((VerticalViewHolder)holder).tvNumber.setText(text.getViewCount()+"");
            String content= text.getSummary();
            // The summary is set when non-empty; an empty one clears the text a recycled row
            // showed before.
            if (!TextUtils.isEmpty(content)){
                ((VerticalViewHolder)holder).tvText.setText(content);
            } else {
                ((VerticalViewHolder)holder).tvText.setText("");
            }
            // The listener is replaced at every bind and captures both the bean and the bind-time
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text.isLink()) {
                        WebViewActivity.openThisActivity(mContext, text.getUrl(), "详情", true);

                    } else {
                        // The non-link URL is the fixed article prefix plus the id of the item now
                        // at the captured position.
                        WebViewActivity.openThisActivity(mContext, "https://www.edu-portal.example/article/" + verticalList.get(position).get_id(), "详情", true);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return verticalList != null && verticalList.size() > 0 ? verticalList.size() : 0;
    }

    /**
     * Holds the row's four views; its fields are package-visible so ButterKnife can assign them.
     */
    public class VerticalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;

        @Bind(R.id.iv_image)
        RoundedImageView ivImage;

        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.tv_text)
        TextView tvText;
        /**
         * Binding here means every view is found once per holder, not once per bind.
         */
        VerticalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
