/*
 * Watches the chat input field, sharing state with ChatView through pendingText, atList and
 * chatType. Before each change it saves the old text. During the change it opens the member picker
 * when "@" is typed at the start or after a space, and deletes a whole @mention when the space
 * after it is erased. After the change it cuts the text to 500 characters with a toast, or
 * otherwise redraws as needed and saves the draft with the current mention list.
 */
package com.evrebex.scorpion.teams.module.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evrebex.scorpion.teams.R;

class ChatInputTextWatcher implements TextWatcher {

    final ChatView chatView;

    ChatInputTextWatcher(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saving the old text lets onTextChanged tell which character a deletion removed.
        chatView.pendingText = chatView.messageEditText.getText().toString();


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(chatView.chatType == 3){
            // 聊天类型为3时不处理输入
            return;
        }
        String content = s.toString();
        // A change that neither inserts nor deletes anything needs no handling.
        if (before == 0 && count == 0) {
            return;
        }
        if (before == 0) {
            if( chatView.chatType == 1 ){
                // 聊天类型为1时键入 @ 不弹出成员选择
                return;
            }
            // Only the first inserted character is checked; for "hi " plus "@", start is 3,
            // charAt(2) is a space and charAt(3) is '@', so the picker opens.
            if (s.length() == 1 && s.charAt(0) == '@') {
                chatView.callbacks.selectAtMember();
            } else if (start > 0 && s.length() > 1 && s.charAt(start - 1) == ' ' && s.charAt(start) == '@') {
                chatView.callbacks.selectAtMember();
            }
        } else {
            if (count == 0) {
                // Example: old text "hi @Ann " (8 chars) loses its trailing space, giving "hi
                // @Ann" (7 chars) with start 7 at the end; lastIndexOf('@') is 3 and the name is
                // "Ann", so if Ann is in atList the field becomes "hi " with the cursor at 3.
                if (chatView.pendingText.length() - content.length() == 1 && s.length() == start && chatView.pendingText.charAt(chatView.pendingText.length() - 1) == ' ') {
                    //删除某一个@的名字，而不是逐个删除
                    //截取@最后一个的位置
                    int lastAtSignIndex = content.lastIndexOf('@');
                    //截取@的名字
                    String name = content.substring(lastAtSignIndex + 1);
                    //判断是删除了哪个@的名字
                    int index = -1;
                    // Only the first entry whose name matches is removed, so two mentions of the
                    // same name are taken out one deletion at a time.
                    for (int i = 0; i < chatView.atList.size(); i++) {
                        if (name.equals(chatView.atList.get(i).getName())) {
                            index = i;
                            break;
                        }
                    }
                    //如果找到了名字对应的@，则删除
                    if (index != -1) {
                        chatView.atList.remove(index);
                        //去掉@及其后的名字
                        String newContent = content.substring(0, lastAtSignIndex);
                        chatView.messageEditText.setText(newContent);
                        //光标移到@原来的位置
                        chatView.messageEditText.setSelection(lastAtSignIndex);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Read from the view: when onTextChanged has replaced the text (a mention removed), s is
        // the replaced text, and saving it would save the mention that was just taken away.
        String content = chatView.messageEditText.getText().toString();
        // setText runs this watcher again with the 500-character text, which takes the else
        // branch, so the shortened text is what gets saved as the draft.
        if (content.length() > 500) { //超过500个字符时截断并提示
            String msg = content.substring(0, 500);
            chatView.messageEditText.setText(msg);
            chatView.messageEditText.setSelection(500);
            chatView.callbacks.showToast(chatView.context.getString(R.string.msg_more_than_limit), "ERROR");
        } else { //输入内容变化时重绘并保存草稿
            // Redraws only on the transitions that matter: text appearing while the send button is
            // hidden, or the field becoming empty.
            if (chatView.sendButton.getVisibility() == View.GONE) {
                if (s.toString().length() > 0) {
                    chatView.invalidate();
                }
            }
            if (s.toString().length() == 0) {
                chatView.invalidate();
            }
            chatView.callbacks.saveDraft(content, chatView.atList);
        }
    }
}
