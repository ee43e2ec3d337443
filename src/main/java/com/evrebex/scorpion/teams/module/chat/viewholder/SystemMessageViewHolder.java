/*
 * Renders group system notices as a row of inline text views inside a container. bindCommon clears
 * the container and then, by the body's type, appends user-name views and tip strings in reading
 * order. User names forward taps to an optional UserClickListener; tips have no listener. Spacing
 * comes from a 3dp margin placed to the left or right of individual pieces, and the item click
 * hooks are left empty.
 */
package com.evrebex.scorpion.teams.module.chat.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.chat.model.MessageBean;
import com.evrebex.scorpion.teams.module.log.RNLog;

import java.util.List;

import org.json.JSONObject;

public class SystemMessageViewHolder extends BaseChatViewHolder {

    /**
     * Holds the views appended by addUserName and addColoredTip, and is emptied on every bind.
     */
    private ViewGroup container;
    private UserClickListener clickListener;

    public SystemMessageViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.systemMsgLayout);
    }

    public void setClickListener(UserClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindCommon(MessageBean message) {
        super.bindCommon(message);
        // This runs first because the holder is reused; otherwise views from the previous message
        // would stay in front of the new ones.
        container.removeAllViews();
        int separateWidth = context.getResources().getDimensionPixelSize(R.dimen.dimens_3dp);
        List<MessageBean.UserBean> targetUsers = message.getBody().getTargetUsers();
        switch (message.getBody().getType()) {
            // group created
            case 100:
                // Needs at least two users. The first is named before the first tip, and the rest
                // follow it, joined by '、'. With users A, B and C the order is A, first tip, B,
                // '、', C, second tip.
                if (targetUsers.size() > 1) {
                    addUserName(targetUsers.get(0), 0, separateWidth);
                    addTip(context.getString(R.string.im_group_create_first_tip), 0, 0);
                    for (int i = 1; i < targetUsers.size(); i++) {
                        addUserName(targetUsers.get(i), separateWidth, 0);
                        if (i < targetUsers.size() - 1) {
                            addTip("、", 0, 0);
                        }
                    }
                    addTip(context.getString(R.string.im_group_create_second_tip), separateWidth, 0);
                }
                break;
            // group deleted
            case 101:
                // Only the first target user is shown, followed by the delete tip.
                if (targetUsers.size() > 0) {
                    addUserName(targetUsers.get(0), 0, 0);
                    addTip(context.getString(R.string.im_group_delete_tip), separateWidth, 0);
                }
                break;
            // members left the group
            case 102:
                if (targetUsers.size() > 0) {
                    // Every user is listed. All but the first get a left margin, and each name
                    // except the last is followed by '、'. For two users the order is A, '、', B,
                    // leave tip.
                    for (int i = 0; i < targetUsers.size(); i++) {
                        if (i == 0) {
                            addUserName(targetUsers.get(i), 0, 0);
                        } else {
                            addUserName(targetUsers.get(i), separateWidth, 0);
                        }
                        if (i < targetUsers.size() - 1) {
                            addTip("、", 0, 0);
                        }
                    }
                    addTip(context.getString(R.string.im_group_member_leave_tip), separateWidth, 0);
                }
                break;
            // only the user names are shown, without a tip
            case 103:
                // Builds the same list as type 102 but adds no trailing tip; an empty list adds
                // nothing.
                if (targetUsers.size() > 0) {
                    for (int i = 0; i < targetUsers.size(); i++) {
                        if (i == 0) {
                            addUserName(targetUsers.get(i), 0, 0);
                        } else {
                            addUserName(targetUsers.get(i), separateWidth, 0);
                        }
                        if (i < targetUsers.size() - 1) {
                            addTip("、", 0, 0);
                        }
                    }
                }
                break;
            // members removed from the group
            case 104:
                if (targetUsers.size() > 0) {
                    // Same layout as type 100, but one user is enough; then the order is that
                    // user, the first tip, then the second tip.
                    addUserName(targetUsers.get(0), 0, separateWidth);
                    addTip(context.getString(R.string.im_group_member_delete_first_tip), 0, 0);
                    for (int i = 1; i < targetUsers.size(); i++) {
                        addUserName(targetUsers.get(i), separateWidth, 0);
                        if (i < targetUsers.size() - 1) {
                            addTip("、", 0, 0);
                        }
                    }
                    addTip(context.getString(R.string.im_group_member_delete_second_tip), separateWidth, 0);
                }
                break;
            // group attribute changed: name, master or bulletin
            case 105:
                try {
                    // The body data is parsed as JSON, and only the first non-null key among name,
                    // masterId and bulletin is used. Any exception in this block is caught and
                    // logged.
                    JSONObject attr = new JSONObject(message.getBody().getData());
                    if (!attr.isNull("name")) {
                        String nickName = attr.getString("name");
                        if (!TextUtils.isEmpty(nickName) && targetUsers.size() > 0) {
                            addUserName(targetUsers.get(0), 0, separateWidth);
                            addTip(context.getString(R.string.im_group_name_changed_tip), 0, separateWidth);
                            // The new name is drawn in a different colour from the standard tip
                            // colour.
                            addColoredTip(nickName, 0, 0, R.color.editTextCursorColor);
                        }
                    } else if (!attr.isNull("masterId")) {
                        if (!TextUtils.isEmpty(attr.getString("masterId"))) {
                            // A transfer needs two users: the first user, then the transfer tip,
                            // then the second user.
                            if (targetUsers.size() > 1) {
                                addUserName(targetUsers.get(0), 0, separateWidth);
                                addTip(context.getString(R.string.im_group_master_transfer_tip), 0, separateWidth);
                                addUserName(targetUsers.get(1), 0, 0);
                            }
                        }
                    } else if (!attr.isNull("bulletin")) {
                        if (targetUsers.size() > 0) {
                            addUserName(targetUsers.get(0), 0, 0);
                            addTip(context.getString(R.string.im_group_bulletin_tip), separateWidth, 0);
                        }
                    }
                } catch (Exception e) {
                    RNLog.i("SystemMessageViewHolder", "parse message error:" + message.toString());
                }
                break;
            // Unknown types only log the message and leave the container empty.
            default:
                RNLog.i("SystemMessageViewHolder", "unsupport message type:" + message.toString());
                break;
        }
    }

    private void addUserName(MessageBean.UserBean userBean, int leftMargin, int rightMargin) {
        // The view is inflated with no parent, so its LinearLayout params, with horizontal margins
        // only, are set here before it is added.
        TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_system_msg_username, null);
        v.setText(userBean.getName());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftMargin, 0, rightMargin, 0);
        v.setLayoutParams(lp);
        // clickListener is read when the tap happens, so a listener set after binding still gets
        // the taps.
        v.setOnClickListener(v1 -> {
            if (clickListener != null) {
                clickListener.onUserClick(userBean);
            }

        });
        container.addView(v);
    }

    private void addTip(String tip, int leftMargin, int rightMargin) {
        addColoredTip(tip, leftMargin, rightMargin, R.color.systemMsgTipColor);
    }

    private void addColoredTip(String tip, int leftMargin, int rightMargin, int colorId) {
        TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_system_msg_tip, null);
        v.setText(tip);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftMargin, 0, rightMargin, 0);
        v.setLayoutParams(lp);
        // The colour is resolved with getColor(int, Theme), which requires API 23 or later.
        v.setTextColor(context.getResources().getColor(colorId, null));
        container.addView(v);
    }

    /**
     * Both item listener hooks do nothing, so the adapter's click and long-press listeners have no
     * effect on system rows.
     */
    @Override
    public void setOnItemClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setOnItemLongClickListener(View.OnLongClickListener listener) {

    }

    public interface UserClickListener {
        void onUserClick(MessageBean.UserBean userBean);
    }

}
