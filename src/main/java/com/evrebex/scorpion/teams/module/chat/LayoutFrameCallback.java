/*
 * Runs every frame: re-measures and lays out ChatView's children at full size, fires global-layout
 * listeners, then reposts itself until ChatView removes it on detach.
 */
package com.evrebex.scorpion.teams.module.chat;

import android.view.Choreographer;

class LayoutFrameCallback implements Choreographer.FrameCallback {
	final ChatView chatView;

	LayoutFrameCallback(ChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void doFrame(long frameTimeNanos) {
		// 强制布局
		chatView.layoutChildren();

		// 触发 ViewTreeObserver 的全局布局回调
		chatView.getViewTreeObserver().dispatchOnGlobalLayout();
		// 请求下一帧继续处理
		Choreographer.getInstance().postFrameCallback(this);
	}
}
