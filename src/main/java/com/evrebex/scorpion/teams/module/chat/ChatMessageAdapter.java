/*
 * RecyclerView adapter for chat messages. Each MessageBean maps to a view type: 0 system, 1 and 2
 * text or image, 3 file, 4 withdrawn. onCreateViewHolder inflates the layout and holder class for
 * that type, and onBindViewHolder binds the shared content and click handlers. Type-specific
 * listeners are handed to holders at bind time, so changing them affects only rows bound
 * afterwards. Item click and long-click listeners are read when the click happens, so they take
 * effect at once.
 */
package com.evrebex.scorpion.teams.module.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.chat.model.MessageBean;
import com.evrebex.scorpion.teams.module.chat.viewholder.BaseChatViewHolder;
import com.evrebex.scorpion.teams.module.chat.viewholder.FileChatViewHolder;
import com.evrebex.scorpion.teams.module.chat.viewholder.SystemMessageViewHolder;
import com.evrebex.scorpion.teams.module.chat.viewholder.TextImageViewHolder;
import com.evrebex.scorpion.teams.module.chat.viewholder.WithdrawViewHolder;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<BaseChatViewHolder> {

    /**
     * After the first setMessages on an empty adapter, this is the caller's own list object, not a
     * copy.
     */
    private ArrayList<MessageBean> messages = new ArrayList<>();
    private SystemMessageViewHolder.UserClickListener systemItemListener;
    private WithdrawViewHolder.WithdrawClickListener withdrawItemListener;
    private TextImageViewHolder.MessageClickListener textItemListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context context;
    public ChatMessageAdapter(Context context) {
        this.context = context;
    }
    /**
     * An empty adapter adopts the given list by reference; later calls copy into the held list.
     * Passing the same list is skipped because clear would empty the source too. Nothing here
     * refreshes the RecyclerView, so callers trigger the redraw themselves.
     */
    public void setMessages(ArrayList<MessageBean> messages) {
        if (this.messages.size() == 0) {
            this.messages = messages;
        } else if (this.messages != messages) {
            this.messages.clear();
            this.messages.addAll(messages);
        }
    }
    /**
     * Types 1 and 2 share chat_item_layout and TextImageViewHolder, and any unknown type falls
     * back to the same pair.
     */
    public BaseChatViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        BaseChatViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == 4) {
            View viewSys = layoutInflater.inflate(R.layout.layout_withdraw_msg, parent, false);
            viewHolder = new WithdrawViewHolder(viewSys);
        } else if (viewType == 1) {
            View viewSys = layoutInflater.inflate(R.layout.chat_item_layout, parent, false);
            viewHolder = new TextImageViewHolder(viewSys);
        } else if (viewType == 2) {
            View viewSys = layoutInflater.inflate(R.layout.chat_item_layout, parent, false);
            viewHolder = new TextImageViewHolder(viewSys);
        } else if (viewType == 3) {
            View viewSys = layoutInflater.inflate(R.layout.chat_item_file_layout, parent, false);
            viewHolder = new FileChatViewHolder(viewSys);
        } else if (viewType == 0) {
            View viewSys = layoutInflater.inflate(R.layout.chat_item_system_layout, parent, false);
            viewHolder = new SystemMessageViewHolder(viewSys);
        } else {
            View viewSys = layoutInflater.inflate(R.layout.chat_item_layout, parent, false);
            viewHolder = new TextImageViewHolder(viewSys);
        }
        return viewHolder;
    }
    public ArrayList<MessageBean> getMessages() {
        return messages;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is recomputed from the bean on every call rather than cached.
        MessageBean messageBean = messages.get(position);
        return getMessageViewType(messageBean);
    }
    @Override
    public BaseChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(BaseChatViewHolder holder, int position) {
        MessageBean bean = messages.get(position);
        int messageViewType = getMessageViewType(bean);
        // The casts rely on onCreateViewHolder having built the matching holder class for the same
        // type; file rows (type 3) get no type-specific listener.
        if (messageViewType == 0) {
            ((SystemMessageViewHolder) holder).setClickListener(systemItemListener);
        } else if (messageViewType == 4) {
            ((WithdrawViewHolder) holder).setClickListener(withdrawItemListener);
        } else if (messageViewType == 1 || messageViewType == 2) {
            ((TextImageViewHolder) holder).setClickListener(textItemListener);
        }
        holder.bindCommon(bean);
        // The lambda captures this row's bean and checks for a listener only at click time.
        holder.setOnItemClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, bean);
            }
        });
        holder.setOnItemLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v, bean);
            }
            // Returning false reports the long click as not consumed.
            return false;
        });
    }
    public void setSystemItemListener(SystemMessageViewHolder.UserClickListener systemItemListener) {
        this.systemItemListener = systemItemListener;
    }
    public void setWithdrawItemListener(WithdrawViewHolder.WithdrawClickListener withdrawItemListener) {
        this.withdrawItemListener = withdrawItemListener;
    }
    public void setTextItemListener(TextImageViewHolder.MessageClickListener textItemListener) {
        this.textItemListener = textItemListener;
    }
    @Override
    public int getItemCount() {
        return messages.size();
    }
    /**
     * Example: msgType 1 with withdrawTime 5 gives 4 whatever the body type; msgType 1 with body
     * type 3 gives 3; msgType 2, or msgType 1 with body type 7, falls through to 1.
     */
    public int getMessageViewType(MessageBean messageBean) {
        int msgType = messageBean.getMsgType();
        if (msgType == 0) {
            return 0;
        } else if (msgType == 1) {
            if (messageBean.getWithdrawTime() > 0) {
                return 4;
            }
            int type = messageBean.getBody().getType();
            if (type == 1) {
                return 1;
            } else if (type == 2) {
                return 2;
            } else if (type == 3) {
                return 3;
            }
        }
        return 1;

    }
    /**
     * 添加消息项点击事件
     *
     * @param onItemClickListener 点击事件的监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * 添加消息项长按事件
     *
     * @param onItemLongClickListener 长按事件的监听器
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
    /**
     * 消息项点击事件的接口，供外部调用
     */
    public interface OnItemClickListener {
        void onItemClick(View v, MessageBean messageBean);
    }
    /**
     * 消息项长按事件的接口，供外部调用
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View v, MessageBean messageBean);
    }


}
