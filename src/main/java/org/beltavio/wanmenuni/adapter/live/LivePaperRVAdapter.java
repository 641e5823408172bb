/*
 * Shows the chat messages of a live channel, drawing the sender name, text and send status of each
 * EMMessage, and sends new messages through PaperEMManager. Each send or resend is tagged with an
 * absolute position, which is trimmedCount plus the list index. The manager reports back through
 * onSuccess and onError with that position, and msgHandler subtracts trimmedCount to update the
 * matching entry. setPaperEMManager and setChannelId must be called before sending, and subclasses
 * learn of each appended message through onLocalItemCreated.
 */
package org.beltavio.wanmenuni.adapter.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.service.IM.PaperEMManager;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IPaperMessageView;

public abstract class LivePaperRVAdapter extends
        RecyclerView.Adapter<LivePaperRVAdapter.PaperRVHolder> implements IPaperMessageView {


    /**
     * Messages in display order, oldest first; null until the first setData, addDatas or local
     * send.
     */
    private List<EMMessage> dataList;
    // Number of messages dropped from the front of the list by trimming.
    private int trimmedCount;
    private Context context;

    private String channelId;

    /**
     * Without it, sending returns null and nothing is added; resend calls it directly.
     */
    private PaperEMManager emManager;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public LivePaperRVAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<EMMessage> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDatas(List<EMMessage> dataList) {
        // Null or empty batches change nothing and do not call onLocalItemCreated.
        if (dataList != null && dataList.size() != 0) {
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            }
            this.dataList.addAll(dataList);
            // Example: 98 messages plus a batch of 5 gives 103, so trimmedCount grows by 53 and
            // the 50 newest remain. The whole list is redrawn because every earlier index has
            // shifted.
            if (this.dataList.size() > 100) {
                // keep only the newest 50 messages
                trimmedCount += this.dataList.size() - 50;
                this.dataList = new ArrayList<>(this.dataList
                        .subList(this.dataList.size() - 50, this.dataList.size()));
                this.notifyDataSetChanged();
            } else {
                // Only the last index is notified, even when the batch held several messages.
                this.notifyItemInserted(this.dataList.size() - 1);
            }
            // isSend false marks a batch that came from outside; the index passed is that of the
            // last message after any trim.
            onLocalItemCreated(this.dataList.size() - 1, false);
        }
    }

    public void setPaperEMManager(PaperEMManager emManager) {
        this.emManager = emManager;
    }

    @Override
    public PaperRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_live_paper, parent, false);
        return new PaperRVHolder(view);
    }

    @Override
    public void onBindViewHolder(PaperRVHolder holder, int position) {

        final EMMessage message = dataList.get(position);

        TVUtil.setValue(holder.tvUserName,
                message.getStringAttribute("userName", ""));

        // Every message in the list must carry a text body, or this cast throws
        // ClassCastException.
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        TVUtil.setValue(holder.tvPaperContent, body.getMessage());

        // INPROGRESS shows the spinner, FAIL shows the resend button, and SUCCESS shows neither.
        EMMessage.Status state = message.status();
        if (state == EMMessage.Status.INPROGRESS) {
            holder.progressBarSmall.setVisibility(View.VISIBLE);
            holder.btnResend.setVisibility(View.GONE);
        } else if (state == EMMessage.Status.FAIL) {
            holder.progressBarSmall.setVisibility(View.GONE);
            holder.btnResend.setVisibility(View.VISIBLE);
        } else if (state == EMMessage.Status.SUCCESS) {
            holder.progressBarSmall.setVisibility(View.GONE);
            holder.btnResend.setVisibility(View.GONE);
        }

        // Captured at bind time; the resend click uses this index both for the absolute position
        // and for the redraw.
        final int pos = position;
        holder.btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend(message, pos);
                notifyItemChanged(pos);
            }
        });

        // A missing userType counts as student and gets the gray name colour.
        String userType = message
                .getStringAttribute("userType", "student");
        if (userType.equals("admin")) {
            holder.tvUserName.setTextColor(context.getResources().getColor(R.color.blue_03A9F4));
        } else if (userType.equals("teacher")) {
            holder.tvUserName.setTextColor(context.getResources().getColor(R.color.red_FF7043));
        } else {
            holder.tvUserName
                    .setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_54));
        }

    }

    private void resend(EMMessage message, int position) {
        // Marked INPROGRESS before the call so that the redraw triggered by the click shows the
        // spinner. The absolute position lets msgHandler find the entry even after a trim.
        message.setStatus(EMMessage.Status.INPROGRESS);
        emManager.resendMsg(channelId, message, this, trimmedCount + position);
    }


    public void asyncSendAndAdd2list(String msg) {
        // The position passed is the index addNewItem will give the message plus the number of
        // trimmed messages, so later callbacks find the right entry after a trim.
        EMMessage eMMessage = sending(msg, trimmedCount + (dataList == null ? 0 : dataList.size()));
        // If no manager is set, eMMessage is null, the attributes are skipped and addNewItem adds
        // nothing.
        if(eMMessage!=null){
            eMMessage.setStatus(EMMessage.Status.INPROGRESS);
            // userId and userName come from the current user, so onBindViewHolder shows the
            // sender's own name for local sends.
            eMMessage.setAttribute("userId",OneManApplication.getApplication().getCurrentUser().getId());
            eMMessage.setAttribute("userName",OneManApplication.getApplication().getCurrentUser().getName());
        }
        addNewItem(eMMessage);
    }

    private EMMessage sending(String msg, int position) {
        if (emManager == null) {
            return null;
        }
        return emManager.sendMsg(channelId, msg, this, position);
    }

    @Override
    public void onSuccess(int id) {
        // Passes what code 1 and the position to msgHandler, so the status change and redraw run
        // on the thread msgHandler is bound to rather than on the caller's thread.
        MsgUtil.sendMsg(msgHandler, 1, id);
    }

    @Override
    public void onError(int id, String error) {
        // What code 2 marks the entry FAIL; a non-empty error text is also shown as a short toast.
        MsgUtil.sendMsg(msgHandler, 2, id);
        if (!TextUtils.isEmpty(error)) {
            CommonUI.getInstance().showShortToast(error);
        }
    }

    private void addNewItem(EMMessage message) {
        if (message != null) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.add(message);
            // The first item redraws the whole list; later ones animate as single insertions.
            if (dataList.size() == 1) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(dataList.size() - 1);
            }
            // isSend true tells the subclass that the message was sent from this device.
            onLocalItemCreated(dataList.size() - 1, true);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class PaperRVHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.btn_resend)
        ImageView btnResend;
        @Bind(R.id.progress_bar_small)
        ProgressBar progressBarSmall;
        @Bind(R.id.rl_paper_content)
        RelativeLayout rlPaperContent;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_paper_content)
        TextView tvPaperContent;


        public PaperRVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that builds
     * the adapter. Example: position 103 with trimmedCount 53 maps to index 50.
     */
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = (int) msg.obj - trimmedCount;
            // Positions outside the list, for example of trimmed messages, are dropped.
            if (position >= 0 && position <= dataList.size() - 1) {
                EMMessage message = dataList.get(position);
                // Other what codes leave the status as it is but still redraw the row.
                switch (msg.what) {
                    case 1:
                        message.setStatus(EMMessage.Status.SUCCESS);
                        break;
                    case 2:
                        message.setStatus(EMMessage.Status.FAIL);
                        break;
                    default:
                        break;
                }

                notifyItemChanged(position);
            }
        }
    };

    /**
     * Called after each appended message with its list index; isSend is true for local sends and
     * false for batches from addDatas.
     */
    public abstract void onLocalItemCreated(int position, boolean isSend);
}
