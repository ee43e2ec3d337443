/*
 * Completion callback for clearing cookies; it only logs that the clear finished and ignores any
 * arguments passed to it.
 */
package com.synevel.cookiesmanager;

import android.util.Log;

import com.facebook.react.bridge.Callback;

class ClearCookiesCallback implements Callback {
    final RNSynevelCookiesManagerModule module;

    ClearCookiesCallback(RNSynevelCookiesManagerModule module) {
        this.module = module;
    }

    @Override
    public void invoke(Object... arguments) {
        Log.d("RNSynevelCookiesManager", "clear all cookies done");
    }
}
