/*
 * Handles the broadcast sent when a shown notification is tapped and passes its server message id
 * to the owning PushNotifier's listener.
 */
package com.renvivex.library.push.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvivex.library.push.common.PushLogger;

final class NotificationOpenReceiver extends BroadcastReceiver {

    private PushNotifier pusher;

    NotificationOpenReceiver(PushNotifier pusher) {
        this.pusher = pusher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long messageId = intent.getLongExtra("extra_message_id", -1L);
        // A missing extra reads as -1, so only positive ids reach the listener. The listener is
        // read on each delivery, so clearing it stops callbacks.
        if(messageId > 0 && pusher.listener != null) {
            pusher.listener.onMessageOpened(messageId);
        }
        PushLogger.log("RenvivexPush", "notification opened, message id: " + messageId);
    }
}
