/*
 * Shows a list of Comment objects, one row per comment, with avatar, author name, content and
 * creation date. refreshData replaces the whole list and addData puts a single comment at the top;
 * both then redraw every row. Row views are bound through ButterKnife in the holder constructor
 * and filled from the comment in onBindViewHolder.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Comment;
import org.beltavio.wanmenuni.utils.TVUtil;

public class CommentRVAdapter extends RecyclerView.Adapter<CommentRVAdapter.CommentViewHolder> {

    private Context context;
    /**
     * Null until refreshData or addData; getItemCount treats null as an empty list.
     */
    private List<Comment> commentList;

    public void refreshData(List<Comment> list) {
        // Keeps the caller's list object itself, so later edits to it appear on the next bind.
        this.commentList = list;
        notifyDataSetChanged();
    }


    public void addData(Comment comment) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        // Index 0 puts the newest comment first and shifts every existing row down by one.
        commentList.add(0, comment);
        notifyDataSetChanged();
    }

    public CommentRVAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_comment, parent, false);
        return new CommentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        final Comment comment = commentList.get(position);

        // Avatar and name come from the comment's user; without one they are reset.
        if (comment.getUser() != null) {
            Glide.with(context)
                    .load(comment.getUser().getAvatar())
                    .placeholder(R.mipmap.headshot_unloaded)
                    .dontAnimate()
                    .into(holder.avatar);
            String name = comment.getUser().getName();
            TVUtil.setValue(holder.name, name);
        } else {
            // Clearing cancels any pending load into this recycled image view, so an earlier row's
            // avatar cannot arrive after the placeholder is set.
            Glide.clear(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.headshot_unloaded);
            holder.name.setText("");
        }

        TVUtil.setValue(holder.content, comment.getContent());

        //格式化发布时间，再设置给时间标签
        if (comment.getCreatedAt() != null) {
            // The pattern gives a two-digit year, month and day joined by hyphens, formatted in
            // the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

            TVUtil.setValue(holder.floorAndPublishTime, sdf.format(comment.getCreatedAt()));
        }

    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        CircleImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.floor_and_publish_time)
        TextView floorAndPublishTime;
        @Bind(R.id.content)
        TextView content;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields below from views found in itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
