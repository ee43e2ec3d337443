/*
 * Builds an operation menu from an array of labels. Each label becomes an OperationItemView that
 * shares the one listener, gets a background chosen by its position, and is separated from the
 * next item by an inflated divider. An empty array produces a menu with no items.
 */
package com.evrebex.scorpion.teams.module.chat.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evrebex.scorpion.teams.R;

/**
 * 操作类别菜单
 */
public class OperationMenuView extends LinearLayout {

    public OperationMenuView(Context context, String[] menu, boolean isRight, OperationListener listener) {
        super(context);
        this.buildItems(context, menu, isRight, listener);
    }

    private void buildItems(Context context, String[] menu, boolean isRight, OperationListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_msg_operation_menu, this, true);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.operation_layout);
        for (int index = 0; index < menu.length; index++) {
            OperationItemView item = new OperationItemView(context, menu[index]);
            item.setClickable(true);
            item.setOnOperationClickListener(listener);
            layout.addView(item);

            // A single item uses the "one" selector. The first item uses the right selector when
            // isRight is true and the left one otherwise, and the last item uses the opposite of
            // the first. All others use the middle selector, so three items with isRight false get
            // left, middle, right.
            if (menu.length == 1) {
                item.setBackgroundResource(R.drawable.selector_one_msg_operation);
            } else if (index == 0) {
                if (isRight) {
                    item.setBackgroundResource(R.drawable.selector_right_msg_operation);
                } else {
                    item.setBackgroundResource(R.drawable.selector_left_msg_operation);
                }
            } else if (index == menu.length - 1) {
                if (isRight) {
                    item.setBackgroundResource(R.drawable.selector_left_msg_operation);
                } else {
                    item.setBackgroundResource(R.drawable.selector_right_msg_operation);
                }
            } else {
                item.setBackgroundResource(R.drawable.selector_middle_msg_operation);
            }
            // A divider follows every item except the last, so n items get n - 1 dividers. Each
            // divider is inflated without attaching and then added to the inner layout.
            if (index < menu.length - 1) {
                View divideLineView = LayoutInflater.from(context).inflate(R.layout.layout_operation_divide_line, this, false);
                layout.addView(divideLineView);
            }
        }
    }

}
