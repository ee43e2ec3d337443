/*
 * Row for text and image messages, built on the normal sender row. bindCommon mirrors the layout
 * for the user's own messages, shows a sending or failure indicator based on the status, and fills
 * either the text bubble or the image. Taps on the failed-send icon go to the MessageClickListener
 * set through setClickListener.
 */
package com.evrebex.scorpion.teams.module.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.chat.model.MessageBean;

public class TextImageViewHolder extends NormalChatViewHolder {

    public TextView contentText;
    public ImageView contentImage, sendFailImage;
    public LottieAnimationView sendLoadingView;
    public View rootView;
    private MessageClickListener listener;

    public TextImageViewHolder(View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.contentText);
        contentImage = itemView.findViewById(R.id.contentImage);
        sendLoadingView = itemView.findViewById(R.id.sendLoadingView);
        sendFailImage = itemView.findViewById(R.id.sendFailImageView);
        rootView = itemView.findViewById(R.id.rootView);
    }


    @Override
    public void bindCommon(MessageBean message) {
        super.bindCommon(message);
        // Setting RTL mirrors the row, so the user's own messages sit on the opposite side from
        // other people's without needing a separate layout.
        if (message.isSender()) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        int status = message.getMsgStatus();
        // Status 1 shows the loading animation, status 2 shows the fail icon, and any other value
        // hides both.
        if (status == 1) {
            sendFailImage.setVisibility(View.GONE);
            sendLoadingView.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            sendFailImage.setVisibility(View.VISIBLE);
            sendLoadingView.setVisibility(View.GONE);
            // Only the fail icon gets a click handler. The listener is read when the tap happens,
            // so it may be set after binding.
            sendFailImage.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMessageClick(message);
                }
            });
        } else {
            sendFailImage.setVisibility(View.GONE);
            sendLoadingView.setVisibility(View.GONE);
        }

        int messageType = message.getBody().getType();
        // Type 1 shows text in a bubble chosen by whether the user sent it; type 2 shows an image
        // and hides the text.
        if (messageType == 1) {
            if (message.isSender()) {
                contentText.setBackgroundResource(R.drawable.shape_bg_message_item_self);
            } else {
                contentText.setBackgroundResource(R.drawable.shape_bg_message_item);
            }
            contentText.setText(message.getBody().getContent());
            contentText.setVisibility(View.VISIBLE);
            contentImage.setVisibility(View.GONE);
        } else if (messageType == 2) {
            // The remote URL is used first; when it is empty, the local file path is loaded
            // instead.
            String imageUrl = !TextUtils.isEmpty(message.getBody().getUrl()) ?
                    message.getBody().getUrl() :
                    message.getBody().getFilePath();

            Glide.with(contentImage.getContext()).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(contentImage);
            contentText.setVisibility(View.GONE);
            contentImage.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(MessageClickListener listener) {
        this.listener = listener;
    }

    public interface MessageClickListener {
        void onMessageClick(MessageBean message);
    }

}
