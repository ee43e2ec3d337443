/*
 * Listener list that drops null and duplicate listeners and hands out copies, so listeners may add
 * or remove listeners while a caller walks the copy.
 */
package com.evrebex.synevel.screensharesdk.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听列表；回调中可增删监听，遍历用的是快照
 */
public class ListenerHandler<T> {

    private final List<T> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        // Duplicates are judged by equals; removing a listener that was never added changes
        // nothing.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        mListeners.remove(listener);
    }

    public void removeAllListeners() {
        mListeners.clear();
    }

    public List<T> getListeners() {
        return new ArrayList<>(mListeners);
    }
}
