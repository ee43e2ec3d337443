/*
 * Foreground service that owns one FloatWindow overlay and the ongoing notification. start passes
 * a visibility flag in the intent, and each onStartCommand reposts the notification and then shows
 * or removes the overlay according to that flag. onCreate already shows the overlay when overlay
 * permission is granted. Removing the app's task cancels the notification and stops the service,
 * and on destroy the overlay is also removed.
 */
package com.evrebex.scorpion.teams.module.window;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.evrebex.scorpion.teams.module.log.RNLog;

/**
 * FileName: FloatService
 * Description: 添加一个floatWindow
 */
public class FloatService extends Service {

    private FloatWindow floatWindow = new FloatWindow();



    public static void start(Context context, boolean visible) {
        Intent intent = new Intent(context, FloatService.class);
        intent.putExtra("float_window_visiable",visible);
        // From Android O on, a service started with startForegroundService must call
        // startForeground soon afterwards, which showNotification in onStartCommand does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, FloatService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RNLog.i("FloatService", "FloatService onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {  // API 23以上
            floatWindow.show(this);
        }
    }

    @Override
    public void onDestroy() {
        NotificationHelper2.getInstance(this).cancelNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {  // API 23以上
            floatWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs before the intent check, so the foreground call is made even for a null
        // intent.
        NotificationHelper2.getInstance(this).showNotification(this);
        if (intent != null) {
            if (floatWindow == null) {
                floatWindow = new FloatWindow();
            }
            // A missing extra defaults to visible. FloatWindow ignores a second show, so onCreate
            // followed by this call adds the view only once.
            boolean isVisiabe = intent.getBooleanExtra("float_window_visiable",true);
            if (isVisiabe) {
                floatWindow.show(this);
            } else {
                floatWindow.dismiss();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The service leaves the foreground first: the channel of a foreground service's
        // notification cannot be deleted.
        stopForeground(true);
        NotificationHelper2.getInstance(this).cancelNotification();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }
}
