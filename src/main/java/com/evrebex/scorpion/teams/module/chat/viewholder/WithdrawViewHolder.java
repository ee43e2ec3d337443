/*
 * Row for a withdrawn message. For the user's own message it shows a self-withdraw tip and a
 * re-edit link, which stays visible for 120000 ms after the withdraw time and is then hidden by a
 * delayed check. For other people's messages it shows the sender's name with the other-withdraw
 * text. Re-edit taps go to the WithdrawClickListener.
 */
package com.evrebex.scorpion.teams.module.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.utils.TimeoutUtils;
import com.evrebex.scorpion.teams.module.chat.model.MessageBean;

public class WithdrawViewHolder extends BaseChatViewHolder {

    private TextView withdrawTipView, reeditTipView;
    private WithdrawClickListener listener;

    public WithdrawViewHolder(View itemView) {
        super(itemView);
        withdrawTipView = itemView.findViewById(R.id.withdrawTip);
        reeditTipView = itemView.findViewById(R.id.reeditTip);
    }


    public void setClickListener(WithdrawClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindCommon(MessageBean message) {
        super.bindCommon(message);
        if (message.isSender()) {
            withdrawTipView.setText(R.string.self_withdraw_msg);
            // If the window has already passed at bind time, the re-edit link is hidden and no
            // timer is posted.
            if (TimeoutUtils.isExpired(message.getWithdrawTime(), 120000L)) {
                reeditTipView.setVisibility(View.GONE);
            } else {
                reeditTipView.setVisibility(View.VISIBLE);
                reeditTipView.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onWithdrawClick(message);
                    }
                });
                // 添加timer
                reeditTipView.setTag(message.getId());
                // This is the time left in the window. If the withdraw happened 30000 ms ago, the
                // delay is 120000 − 30000 = 90000 ms.
                long afterTime = 120000L - (System.currentTimeMillis() - message.getWithdrawTime());
                reeditTipView.postDelayed(() -> {
                    if (!TextUtils.equals((String) reeditTipView.getTag(), message.getId())) {
                        return;
                    }
                    // Expiry is checked again when the task runs instead of hiding the link
                    // unconditionally.
                    if (TimeoutUtils.isExpired(message.getWithdrawTime(), 120000L)) {
                        reeditTipView.setVisibility(View.GONE);
                    }
                }, afterTime);
            }
        } else {
            // The name is prefixed with a double quote, and the string resource supplies the rest
            // of the text.
            String tip = "\"" + message.getFromUser().getName() + context.getString(R.string.other_withdraw_msg);
            withdrawTipView.setText(tip);
            reeditTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnItemClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setOnItemLongClickListener(View.OnLongClickListener listener) {

    }

    public interface WithdrawClickListener {
        void onWithdrawClick(MessageBean message);
    }

}
