/*
 * Watches a view's visible window height for large jumps, taken as the soft keyboard opening or
 * closing, and reports them to a listener. The constructor registers a KeyboardLayoutListener that
 * reads and updates this object's package-private fields on every global layout pass.
 */
package com.evrebex.scorpion.teams.utils;

import android.view.View;

/**
 * 软键盘高度观察者
 */
public class KeyboardHeightObserver {
    View view;
    HeightChangeListener listener;
    /**
     * Last visible frame height in pixels; 0 means no baseline has been recorded yet.
     */
    int lastHeight;

    /**
     * 构造用view
     *
     * @param view 被监听布局变化的view
     */
    public KeyboardHeightObserver(View view) {
        this.view = view;

        // 监听view期间的布局事件
        this.view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    private void setListener(HeightChangeListener listener) {
        this.listener = listener;
    }

    public static void attach(View view, HeightChangeListener listener) {
        // The listener is set only after the layout listener is registered, so the layout listener
        // checks it for null.
        new KeyboardHeightObserver(view).setListener(listener);
    }

    public interface HeightChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
