/*
 * Handles the list's pull-to-refresh and load-more events for ChatView. A refresh sets refreshing,
 * asks the host for messages before the oldest shown timestamp (or the current time when empty),
 * and one second later ends the refresh and clears the flag; load-more only completes after one
 * second.
 */
package com.evrebex.scorpion.teams.module.chat;

import com.evrebex.scorpion.teams.module.chat.model.MessageBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

class LoadMoreListener implements XRecyclerView.LoadingListener {
	final ChatView chatView;

	LoadMoreListener(ChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void onRefresh() {
		chatView.refreshing = true;
		if (chatView.callbacks != null) {
			ArrayList<MessageBean> messages = chatView.adapter.getMessages();
			if (messages.size() == 0) {
				chatView.callbacks.reloadMore(chatView.chatId, System.currentTimeMillis(), true);
			} else {
				MessageBean firstMsg = messages.get(0);
				chatView.callbacks.reloadMore(chatView.chatId, firstMsg.getTimestamp(), true);
			}
		}
		ChatView.handler.postDelayed(() -> {
			chatView.recyclerView.refreshComplete();
			chatView.refreshing = false;
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		ChatView.handler.postDelayed(() -> chatView.recyclerView.loadMoreComplete(), 1000);
	}
}
