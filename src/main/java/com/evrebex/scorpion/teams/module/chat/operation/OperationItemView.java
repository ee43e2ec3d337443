/*
 * Single operation menu entry that inflates its layout into itself and shows the given label. Once
 * a listener is set, it reports that label on each tap.
 */
package com.evrebex.scorpion.teams.module.chat.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrebex.scorpion.teams.R;

/**
 * 操作菜单item
 */
public class OperationItemView extends LinearLayout {


    /**
     * This label is also the value handed to OperationListener, and it is package-private so the
     * click listener can read it.
     */
    String text;

    private View contentView;

    public OperationItemView(Context context, String text) {
        super(context);
        this.init(context, text);
    }

    public void setOnOperationClickListener(OperationListener listener) {
        // Each call installs a new click listener, replacing any earlier one.
        contentView.setOnClickListener(new OperationItemClickListener(this, listener));
    }

    private void init(Context context, String text) {
        // Because attachToRoot is true, inflate returns the root, so contentView is this item
        // itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_msg_operation_item, this, true);
        this.text = text;
        ((TextView) contentView.findViewById(R.id.operation_textview)).setText(text);
    }
}
