/*
 * Shows recommended courses as image-and-name cells, two per row going by the size maths. The
 * constructor works out one image size from the screen width, and every holder applies it to its
 * image when it is created. setList supplies the Recommendin items; a click reads the item at that
 * moment and passes its type and id to PlayInterfaceJumpUtils.JumpSelector.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Recommendin;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.utils.ScreenUtil;

public class LiveBottomRVAdapter extends RecyclerView.Adapter<LiveBottomRVAdapter.MyViewHolder> {

    Context context;
    private List<Recommendin> course;
    /**
     * Both sizes are in pixels, set once in the constructor and shared by all holders.
     */
    private int mImageHeight = 0;
    private int mImageWidth = 0;

    public LiveBottomRVAdapter(Context context) {
        this.context = context;
        // Taken from the application context, so the sizes do not depend on the context passed in.
        int dp12 = ParamsUtil.dpToPx(OneManApplication.getApplication(), 12);
        // Three 12dp gaps, two outer and one between, are removed and the rest is split in two; a
        // 1080px screen at density 3 gives dp12 = 36 and (1080 - 108) / 2 = 486.
        mImageWidth = (ScreenUtil.getScreenWidth(OneManApplication.getApplication()) - dp12 * 3) / 2;
        // The height is 0.55 of the width, cut to an int: 486 * 0.55 = 267.3, which becomes 267.
        mImageHeight = (int) (mImageWidth * 0.55);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_live_bottm, null));
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null item leaves the row unchanged.
        if (course.get(position) != null) {
            // No load starts when the URL is null or empty.
            if (!TextUtils.isEmpty(course.get(position).getSmallImageUrl())) {
                Glide.with(context).load(course.get(position).getSmallImageUrl()).into(holder.image);
            }
            holder.tv_text.setText(course.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list.
        return course != null && course.size() > 0 ? course.size() : 0;
    }


    /**
     * The list is held by reference and every row is redrawn.
     */
    public void setList(List<Recommendin> list) {
        this.course = list;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_image)
        ImageView image;
        @Bind(R.id.tv_text)
        TextView tv_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The image's layout params are changed in place before the first layout, so each cell
            // gets the shared size.
            image.getLayoutParams().width = mImageWidth;
            image.getLayoutParams().height = mImageHeight;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //item 跳转
                    int position = getAdapterPosition();
                    // Clicks on a holder with no adapter position are ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The item is read when the click happens, so it matches the current list.
                    Recommendin recommend = course.get(position);
                    if (recommend == null) {
                        return;
                    }
                    // The last argument is always an empty string.
                    PlayInterfaceJumpUtils.JumpSelector(context, recommend.getType(), recommend.getId(), "");
                }
            });
        }
    }
}
