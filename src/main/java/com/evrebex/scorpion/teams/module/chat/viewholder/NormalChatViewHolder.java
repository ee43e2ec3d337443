/*
 * Row with the sender's avatar, name and send time, and the parent of the file and text/image
 * rows. bindCommon fills these from the message's sender and loads the avatar through Glide with a
 * circle transform. Both click hooks attach to the content layout, not to the whole row.
 */
package com.evrebex.scorpion.teams.module.chat.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.utils.DateUtils;
import com.evrebex.scorpion.teams.module.chat.circle.CircleTransformation;
import com.evrebex.scorpion.teams.module.chat.model.MessageBean;
import com.synevel.logger.LogManager;

public class NormalChatViewHolder extends BaseChatViewHolder {

    public View contentLayout;
    public ImageView avatarImage;
    public TextView userNameView, sendTimeView;

    public NormalChatViewHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.avatarImageView);
        userNameView = itemView.findViewById(R.id.userNameTextView);
        sendTimeView = itemView.findViewById(R.id.sendTimeTextView);
        contentLayout = itemView.findViewById(R.id.msgContentLayout);
    }

    @Override
    public void setOnItemClickListener(View.OnClickListener listener) {
        // Clicks register on the message content area only, so taps elsewhere in the row are not
        // handled here.
        contentLayout.setOnClickListener(listener);
    }


    @Override
    public void bindCommon(MessageBean message) {
        super.bindCommon(message);
        MessageBean.UserBean userBean = message.getFromUser();
        // Chat type 1 hides the sender name; every other chat type shows it.
        if (message.getChatType() != 1) {
            userNameView.setText(userBean.getName());
            userNameView.setVisibility(View.VISIBLE);
        } else {
            userNameView.setVisibility(View.GONE);
        }
        sendTimeView.setText(DateUtils.formatTime(message.getTimestamp()));
        try {

            RequestOptions myOptions = new RequestOptions()
                    .placeholder(R.mipmap.img_avatar)
                    .fallback(R.mipmap.img_avatar)
                    .centerCrop();
            // The CircleTransformation and the DATA disk cache strategy applied to the request
            // below come from this object.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleTransformation(1, Color.parseColor("#33333333")))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            Glide.with(avatarImage.getContext()).load(userBean.getAvatar())
                    .centerCrop()
                    .apply(options)
                    .placeholder(R.mipmap.img_avatar)
                    .into(avatarImage);
        } catch (Exception e) {
            avatarImage.setImageResource(R.mipmap.img_avatar);
            LogManager.logErrorTagged("BaseNormalChatViewHolder", "glide load ex = " + e);
        }
    }

    @Override
    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        contentLayout.setOnLongClickListener(listener);
    }

}
