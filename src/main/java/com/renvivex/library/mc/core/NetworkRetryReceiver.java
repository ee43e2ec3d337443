/*
 * Waits for a connectivity broadcast that finds the network up, then unregisters itself and starts
 * a fresh host lookup.
 */
package com.renvivex.library.mc.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvivex.library.mc.util.McLog;
import com.renvivex.library.mc.util.NetworkUtils;

final class NetworkRetryReceiver extends BroadcastReceiver {

    private HostLookupTask task;

    NetworkRetryReceiver(HostLookupTask task) {
        this.task = task;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            context.unregisterReceiver(this);
            // Cleared so a later failed lookup can register a new receiver; startLookup does
            // nothing while a lookup is still flagged as running.
            HostLookup.receiverRegistered = false;
            HostLookup.startLookup();
            McLog.d("network available, retry get host");
        }
    }
}
