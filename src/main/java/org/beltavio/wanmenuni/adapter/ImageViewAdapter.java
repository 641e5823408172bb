/*
 * Adapter over certificate beans. setList swaps in the list and redraws. onBindViewHolder loads
 * each background image through Glide into a rounded-corner picture and writes the course name
 * below it. A tap anywhere on a card hands that row's bean to the abstract onItemClick. A null
 * list shows no cards.
 */
package org.beltavio.wanmenuni.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.CertificateBean;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

/**
 * Certificate cards: the certificate picture with its course name underneath. Subclasses decide
 * what a tap does.
 */
public abstract class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.ViewHolder> {

    private Activity activity;
    private List<CertificateBean.BodyBean> list;

    public ImageViewAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<CertificateBean.BodyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CertificateBean.BodyBean bodyBean = list.get(position);
        // Loading with the activity ties each image request to that activity's lifecycle, and the
        // loaded bitmap is given rounded corners before display.
        Glide.with(activity).load(bodyBean.getBackgroundImage())
                .bitmapTransform(new RoundedCornersTransformation(activity, 4, 0))
                .into(holder.image);
        // A missing course object writes an empty name rather than skipping the write, so a reused
        // card never keeps the previous card's name.
        TVUtil.setValue(holder.nameTV, bodyBean.getCourseId() == null ? "" : bodyBean.getCourseId().getName());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    protected abstract void onItemClick(CertificateBean.BodyBean bodyBean);

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameTV;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_certificate_image);
            nameTV = (TextView) itemView.findViewById(R.id.tv_certificate_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; NO_POSITION, for a card being removed or
                    // not yet laid out, is ignored so the list is never indexed with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(list.get(position));
                }
            });
        }
    }
}
