/*
 * Shows a feedback chat as a RecyclerView of Hyphenate EMMessage rows, each row layout holding a
 * sent side and a received side. Messages arrive through refreshData, which replaces the list, or
 * the two addData methods, which append and notify only the inserted range. Each bind formats the
 * message time into a date line and a clock time, shows the side matching the message direction,
 * and sets the progress and resend indicators from the send status. Resending goes through the
 * UserFeedBackChatManager, which setUserFeedBackChatManager must supply before a resend button is
 * tapped.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.service.IM.UserFeedBackChatManager;
import org.beltavio.wanmenuni.utils.TVUtil;

public class UserFeedBackRVAdapter extends RecyclerView.Adapter<UserFeedBackRVAdapter.UserFeedBackViewHolder> {
    private Context context;
    private List<com.hyphenate.chat.EMMessage> messageList;
    /**
     * Set through setUserFeedBackChatManager and used only by resend.
     */
    UserFeedBackChatManager chatManager;
    /**
     * Read once in the constructor and used for the avatar on sent messages.
     */
    private User currentUser;

    public UserFeedBackRVAdapter(Context context) {
        this.context = context;
        messageList = new ArrayList<>();
        currentUser = OneManApplication.getApplication().getCurrentUser();
    }

    public void setUserFeedBackChatManager(UserFeedBackChatManager chatManager) {
        this.chatManager = chatManager;
    }

    public void refreshData(List<com.hyphenate.chat.EMMessage> messageList) {
        // Stores the caller's list reference, so later addData calls append to that same list;
        // passing null makes the adapter report no rows.
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    public void addData(List<com.hyphenate.chat.EMMessage> messageList) {
        if (this.messageList == null) {
            this.messageList = new ArrayList<>();
        }
        this.messageList.addAll(messageList);
        // The start index is the size before appending: 5 existing plus 3 new gives size 8, so
        // rows 5 to 7 are reported as inserted.
        notifyItemRangeInserted(this.messageList.size() - messageList.size(), messageList.size());
    }

    public void addData(com.hyphenate.chat.EMMessage message) {
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        messageList.add(message);
        notifyItemInserted(messageList.size() - 1);
    }

    private void refactorData(List<Message> messageList) {

    }

    @Override
    public UserFeedBackRVAdapter.UserFeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_user_feedback, parent, false);
        return new UserFeedBackRVAdapter.UserFeedBackViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserFeedBackRVAdapter.UserFeedBackViewHolder holder, final int position) {
        final com.hyphenate.chat.EMMessage message = messageList.get(position);

        Date createdDate = new Date(message.getMsgTime());
        String minute = getMinute(createdDate);
        String day = getDay(createdDate);
        String weekday = getWeekday(createdDate);

        // Assumes a text body; the cast fails for any other body type.
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        String content = body.getMessage();
        // The date line joins month-day and the full weekday name with three spaces, both
        // formatted in the default locale.
        String msgCreatedDateStr = day + "   " + weekday;

        TVUtil.setValue(holder.msgCreatedDate, msgCreatedDateStr);
        // Compares the direction enum by name; SEND shows the "me" side, and every other direction
        // shows the "him" side.
        if (message.direct().name().equals("SEND")) {
            holder.rlContainerHim.setVisibility(View.GONE);
            holder.rlContainerMe.setVisibility(View.VISIBLE);

            TVUtil.setValue(holder.contentMe, content);
            TVUtil.setValue(holder.msgCreatedTimeMe, minute);

            // With no current user a default head icon is shown; otherwise the user's own avatar
            // is preferred, then the third-party avatar, and if both are empty nothing is loaded.
            if (currentUser == null) {
                Glide.with(context).load(R.mipmap.icon_head_default).into(holder.avatarMe);
            } else {
                String avatarUrlMe = currentUser.getAvatar();
                if (TextUtils.isEmpty(avatarUrlMe)) {
                    avatarUrlMe = currentUser.getThirdPartyAvatar();
                }
                if (!TextUtils.isEmpty(avatarUrlMe)) {
                    Glide.with(context).load(avatarUrlMe).placeholder(R.mipmap.icon_head_default).dontAnimate().into(holder.avatarMe);
                }
            }
        } else {
            holder.rlContainerHim.setVisibility(View.VISIBLE);
            holder.rlContainerMe.setVisibility(View.GONE);

            TVUtil.setValue(holder.contentHim, content);
            TVUtil.setValue(holder.msgCreatedTimeHim, minute);

            // Received messages always show the launcher icon as the avatar.
            holder.avatarHim.setImageResource(R.mipmap.icon_launcher);

        }

        // Only INPROGRESS, FAIL and SUCCESS change the two indicators; any other status leaves
        // them as they were.
        EMMessage.Status status = message.status();//消息的状态
        if (status == EMMessage.Status.INPROGRESS)//消息正在发送中
        {
            holder.progressBarSmall.setVisibility(View.VISIBLE);
            holder.btnResend.setVisibility(View.GONE);
        } else if (status == EMMessage.Status.FAIL)//消息发送失败
        {
            holder.progressBarSmall.setVisibility(View.GONE);
            holder.btnResend.setVisibility(View.VISIBLE);
        } else if (status == EMMessage.Status.SUCCESS) {
            holder.progressBarSmall.setVisibility(View.GONE);
            holder.btnResend.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so the button resends the message of the latest
        // bind and then asks for this position to be rebound.
        holder.btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend(message);
                notifyItemChanged(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return messageList == null ? 0 : messageList.size();
    }

    public class UserFeedBackViewHolder extends RecyclerView.ViewHolder {
        public UserFeedBackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.msg_created_date)
        TextView msgCreatedDate;
        @Bind(R.id.avatar_him)
        CircleImageView avatarHim;
        @Bind(R.id.content_him)
        TextView contentHim;
        @Bind(R.id.msg_created_time_him)
        TextView msgCreatedTimeHim;
        @Bind(R.id.rl_container_him)
        RelativeLayout rlContainerHim;
        @Bind(R.id.avatar_me)
        CircleImageView avatarMe;
        @Bind(R.id.content_me)
        TextView contentMe;
        @Bind(R.id.msg_created_time_me)
        TextView msgCreatedTimeMe;
        @Bind(R.id.rl_container_me)
        RelativeLayout rlContainerMe;
        @Bind(R.id.btn_resend)
        ImageView btnResend;
        @Bind(R.id.progress_bar_small)
        ProgressBar progressBarSmall;
    }

    private void resend(com.hyphenate.chat.EMMessage message) {
        chatManager.resendMsg(message);
    }

    private String getMinute(Date date) {
        // Each formatter is created per call and uses the default time zone; a message at 14:05:09
        // local time gives "14:05:09".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    private String getDay(Date date) {
        // Two-digit month and day, each followed by a CJK character suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(date);
    }

    private String getWeekday(Date date) {
        // Full weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(date);
    }
}
