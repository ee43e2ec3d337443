/*
 * Runs on each global layout pass of the observed view, compares the window's visible frame height
 * with the owner's stored baseline, and reports changes larger than 200 pixels.
 */
package com.evrebex.scorpion.teams.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 键盘弹出事件
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardHeightObserver owner;

    KeyboardLayoutListener(KeyboardHeightObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.owner.view.getWindowVisibleDisplayFrame(r);
        int height = r.height();
        System.out.println("" + height);
        // The first pass only records the baseline, so the initial layout fires no event.
        if (this.owner.lastHeight == 0) {
            this.owner.lastHeight = height;
            return;
        }
        if (this.owner.lastHeight == height) {
            return;
        }
        // 可见高度减小
        if (this.owner.lastHeight - height > 200) {
            if (this.owner.listener != null) {
                this.owner.listener.onKeyboardHidden(this.owner.lastHeight - height);
            }
            this.owner.lastHeight = height;
            return;
        }
        // 可见高度增大
        if (height - this.owner.lastHeight > 200) {
            if (this.owner.listener != null) {
                this.owner.listener.onKeyboardShown(height - this.owner.lastHeight);
            }
            this.owner.lastHeight = height;
        }
    }
}
