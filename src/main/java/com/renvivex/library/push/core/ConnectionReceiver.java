/*
 * Waits for the connection-changed broadcast that PushService registers it for. When the connected
 * extra is true, it initializes the push manager with the service, retries queued open reports,
 * records the stop state and then removes itself.
 */
package com.renvivex.library.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/* package */ final class ConnectionReceiver extends BroadcastReceiver {

    private PushService service;

    /* package */ ConnectionReceiver(PushService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.isEmpty(intent.getAction())) return;
        final boolean isConnected = intent.getBooleanExtra("extra_is_connected", false);
        if (isConnected) {
            // re-init push manager when connection restored
            RenvivexPushManager.getInstance().init(service);
            PushService.reReportOpenedNotifications();
            PushService.saveStopState();
            // The service's field is also cleared below, so onDestroy does not unregister this
            // receiver a second time and onStartCommand can register a fresh one.
            context.unregisterReceiver(this);
            // release ConnectionReceiver instance when it has done its work
            service.connectionReceiver = null;
        }
    }
}
