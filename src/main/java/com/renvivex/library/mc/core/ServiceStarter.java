/*
 * Starts services, but on Android 8.0 and above holds each start intent in a queue while the
 * device is not interactive. A single ScreenOnReceiver is registered on the application context
 * for the first deferred intent. When the screen turns on it unregisters itself and feeds every
 * queued intent back through startService in the order queued.
 */
package com.renvivex.library.mc.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.renvivex.library.mc.util.McLog;

import java.util.concurrent.ConcurrentLinkedQueue;

final class ServiceStarter {

    private static final IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    private static final ConcurrentLinkedQueue<Intent> pendingIntents = new ConcurrentLinkedQueue<>();

    private static ScreenOnReceiver screenReceiver;

    static void startService(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // On Android 8.0 and above, defer starting the service until the screen is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            boolean interactive;
            // Without a PowerManager the device counts as not interactive, so the intent waits for
            // screen-on.
            if (pm == null) {
                interactive = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                interactive = pm.isInteractive();
            } else {
                interactive = pm.isScreenOn();
            }

            if (!interactive) {
                pendingIntents.add(intent);

                McLog.d("Start service until screen is on: " + intent.toString());

                // The null check keeps one receiver registered however many intents are queued.
                if (screenReceiver == null) {
                    screenReceiver = new ScreenOnReceiver();
                    // use application context to register broadcast receiver to avoid memory leak.
                    context.getApplicationContext().registerReceiver(screenReceiver, screenOnFilter);
                }

                return;
            }
        }

        // below android 8.0, or android8.0 with screen on.
        try {
            // A start the system refuses, for example from the background, is logged and dropped,
            // not retried.
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            Log.e("RenvivexMessageCenter", e.getMessage(), e);
        }
    }

    static final class ScreenOnReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            // Cleared before draining so that if the screen goes off again mid-drain, startService
            // can queue the intent and register a new receiver.
            screenReceiver = null;
            context.getApplicationContext().unregisterReceiver(this);

            Intent saved;
            while ((saved = pendingIntents.poll()) != null) {
                McLog.d("Screen is on and start service: " + saved.toString());

                startService(context, saved);
            }
        }
    }
}
