/*
 * One-shot receiver: when a broadcast with a non-empty action arrives, it passes the token
 * captured at construction to d.initVendorPush and then unregisters itself.
 */
package com.renvivex.library.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class InitReceiver extends BroadcastReceiver {
    private String vendorToken;

    InitReceiver(String deviceToken) {
        this.vendorToken = deviceToken;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        d.initVendorPush(vendorToken);
        // This clears PushBroadcaster's shared static reference, so a later init registers a fresh
        // receiver.
        PushBroadcaster.unregisterInitReceiver(context);
    }
}
