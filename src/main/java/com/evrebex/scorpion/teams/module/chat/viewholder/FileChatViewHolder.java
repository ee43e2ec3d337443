/*
 * Row for file messages. On top of the normal sender row, it fills an icon chosen from the body's
 * format, the file name and a readable total size.
 */
package com.evrebex.scorpion.teams.module.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.utils.FileIcons;
import com.evrebex.scorpion.teams.utils.FileSizeUtils;
import com.evrebex.scorpion.teams.module.chat.model.MessageBean;

public class FileChatViewHolder extends NormalChatViewHolder {

    public ImageView fileTypeImage;
    public TextView fileNameView, fileSizeView;

    public FileChatViewHolder(View itemView) {
        super(itemView);
        fileTypeImage = itemView.findViewById(R.id.fileTypeImageView);
        fileNameView = itemView.findViewById(R.id.fileNameTextView);
        fileSizeView = itemView.findViewById(R.id.fileSizeTextView);
    }

    @Override
    public void bindCommon(MessageBean message) {
        // The parent binding runs first, so the avatar, name and time are set before the file
        // fields.
        super.bindCommon(message);
        fileTypeImage.setImageResource(FileIcons.getFileIconRes(message.getBody().getFormat()));
        fileNameView.setText(message.getBody().getName());
        fileSizeView.setText(FileSizeUtils.formatSize(message.getBody().getTotalSize()));
    }

}
