/*
 * Starts a service immediately. On Android O and later, while the device is not interactive, it
 * instead queues the intent and registers one screen-on receiver on the application context. When
 * the screen turns on, the receiver unregisters itself, clears its static reference and passes
 * each queued intent back through the same method. An intent may be queued again if the screen is
 * off by then.
 */
package com.renvivex.library.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.renvivex.library.push.common.PushLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

final class ServiceStarter {
    private static final IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    /**
     * Concurrent queue of deferred service intents, filled by startServiceWhenScreenOn and drained
     * by ScreenOnReceiver.
     */
    private static final ConcurrentLinkedQueue<Intent> pendingIntents =
        new ConcurrentLinkedQueue<>();
    private static ScreenOnReceiver screenOnReceiver;

    static void startServiceWhenScreenOn(Context context, Intent serviceIntent) {
        if (serviceIntent == null) {
            return;
        }
        // on Android O and above, defer the start until the device is interactive
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = false;
            if (pm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isScreenOn = pm.isInteractive();
                } else {
                    isScreenOn = pm.isScreenOn();
                }
            }
            if (!isScreenOn) {
                pendingIntents.add(serviceIntent);
                PushLogger.log("Start service until screen is on: " + serviceIntent.toString());
                // Only one receiver is registered, however many intents are waiting.
                if (screenOnReceiver == null) {
                    screenOnReceiver = new ScreenOnReceiver();
                    context.getApplicationContext().registerReceiver(screenOnReceiver, screenOnFilter);
                }
                return;
            }
        }
        try {
            context.startService(serviceIntent);
        } catch (IllegalStateException e) {
            Log.e("RenvivexPush", e.getMessage(), e);
        }
    }

    static final class ScreenOnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reference is cleared before the intents are retried, so an intent that gets
            // queued again registers a new receiver instead of relying on this one.
            screenOnReceiver = null;
            context.getApplicationContext().unregisterReceiver(this);

            Intent serviceIntent;
            // Drains the whole queue in order. Each intent rechecks the screen state rather than
            // being started directly.
            while ((serviceIntent = pendingIntents.poll()) != null) {
                PushLogger.log("Screen is on and start service: " + serviceIntent.toString());
                startServiceWhenScreenOn(context, serviceIntent);
            }
        }
    }
}
