/*
 * Shared base for chat list rows. The constructor caches the context and the date-time view,
 * bindCommon hides that view before subclasses chain their own binding through super, and
 * measureHeight binds a message and then measures the row to get its height. Subclasses supply the
 * click and long-press hookups.
 */
package com.evrebex.scorpion.teams.module.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.chat.model.MessageBean;

public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder implements ChatHolder {

    public TextView dateTimeView;
    protected Context context;

    public BaseChatViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        dateTimeView = itemView.findViewById(R.id.dateTimeTextView);
    }

    /**
     * Get the height of this itemView when displayed
     */
    public int measureHeight(MessageBean message) {
        bindCommon(message);
        // Both zero specs mean MeasureSpec.UNSPECIFIED, so the row is measured at its natural size
        // with no parent limits, using the content bound just above.
        itemView.measure(0, 0);
        return itemView.getMeasuredHeight();
    }

    /**
     * Binding, init common data
     */
    public void bindCommon(MessageBean message) {
        dateTimeView.setVisibility(View.GONE);
    }

    /**
     * Click listener on item
     */
    public abstract void setOnItemClickListener(View.OnClickListener listener);

    /**
     * Long press listener
     */
    public abstract void setOnItemLongClickListener(View.OnLongClickListener listener);

}
