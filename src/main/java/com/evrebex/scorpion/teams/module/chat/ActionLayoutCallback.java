/*
 * Reacts to keyboard reports for ChatView: on show it reveals the action panel if a show was
 * deferred and clears restoring; on hide it scrolls smoothly to the list end and sets restoring.
 */
package com.evrebex.scorpion.teams.module.chat;

import com.evrebex.scorpion.teams.utils.KeyboardHeightObserver;

class ActionLayoutCallback implements KeyboardHeightObserver.HeightChangeListener {
	final ChatView chatView;

	ActionLayoutCallback(ChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void onKeyboardShown(int height) {
		if (chatView.actionLayoutPendingShow) {
			chatView.actionLayoutPendingShow = false;
			chatView.setActionLayoutVisibility(true);
		}
		chatView.restoring = false;
	}

	@Override
	public void onKeyboardHidden(int height) {
		chatView.scrollToPosition(chatView.adapter.getItemCount(), true);
		chatView.restoring = true;
	}
}
