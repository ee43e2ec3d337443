/*
 * Click listener that reports the tapped item's label text to an OperationListener, so the label
 * string itself identifies the chosen operation.
 */
package com.evrebex.scorpion.teams.module.chat.operation;

import android.view.View;

/**
 * 操作item点击事件listener
 */
class OperationItemClickListener implements View.OnClickListener {

    final OperationItemView item;
    final OperationListener listener;

    OperationItemClickListener(OperationItemView item, OperationListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onOperationSelected(item.text);
    }
}
