/*
 * A started (not bound) service that hosts mirroring. onCreate registers a configuration-change
 * receiver and a receiver for the notification's start and stop actions, and shows the overlay if
 * permission is granted. Each start command starts or restarts projection through MirrorHelper,
 * using the size extras, and then posts the mirroring notification. onDestroy undoes these steps,
 * and removing the task stops the service.
 */
package com.evrebex.synevel.screensharesdk.mirror;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.synevel.screensharesdk.common.utils.SystemUtil;
import com.evrebex.synevel.screensharesdk.notification.NotificationHelper;

public class MirrorService extends Service {

    @SuppressWarnings("unused")
    public static final String SERVICE_NAME = "com.renvivex.swstclient.service.MirrorService";

    /**
     * onStartCommand reads both keys with a default of -1. MirrorHelper takes -1 to mean the last
     * or default size.
     */
    private static final String KEY_WIDTH = "key_width";
    private static final String KEY_HEIGHT = "key_height";
    private static final String TAG = "MirrorService";

    private BroadcastReceiver mOrientationReceiver;

    private BroadcastReceiver mNotificationReceiver;
    /**
     * Created with the service, but shown only when overlay permission is held.
     */
    private FloatWindow mFloatWindow = new FloatWindow();

    private void dismissNotification() {
        NotificationHelper.getInstance().dismissNotification();
    }

    private void initNotificationBroadcast() {
        mNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Toggles mirroring through the mirror manager, then updates the notification to
                // match the new state.
                if (intent.getAction().equals("action_stop_mirror")) {
                    ScreenShare.getInstance().getMirrorManager().stopMirror();
                    NotificationHelper.getInstance().showMirroringNotification(false);
                } else if (intent.getAction().equals("action_start_mirror")) {
                    ScreenShare.getInstance().getMirrorManager().startMirror();
                    NotificationHelper.getInstance().showMirroringNotification(true);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_start_mirror");
        intentFilter.addAction("action_stop_mirror");
        // The exported flag exists from Android 13 (TIRAMISU). RECEIVER_NOT_EXPORTED lets only the
        // app's own broadcasts reach these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNotificationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNotificationReceiver, intentFilter);
        }
    }

    private void initOrientationBroadcast() {
        mOrientationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 仅在投屏中时响应配置变化
                if (!MirrorHelper.getInstance().isMirroring()) {
                    return;
                }
                // Sends the new screen size to the remote side first. The recorder is then
                // restarted with the remembered size, not this new one.
                ClientManager.getInstance().getMirrorService().sendOrientationChangeCommand(
                        SystemUtil.getRecentScreenWidth(), SystemUtil.getRecentScreenHeight());
                startProjection();
            }
        };
        // ACTION_CONFIGURATION_CHANGED fires on any configuration change, not just rotation, so
        // every change while mirroring restarts the recorder.
        IntentFilter orientationFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(mOrientationReceiver, orientationFilter);
    }

    public static void startMe(Context context, int width, int height) {
        Intent intent = new Intent(context, MirrorService.class);
        intent.putExtra(KEY_WIDTH, width);
        intent.putExtra(KEY_HEIGHT, height);
        // On Android 8.0+ with the notification enabled, the service starts as a foreground
        // service; otherwise a plain start is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ScreenShare.getInstance().isShowNotification()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void startProjection() {
        MirrorHelper.getInstance().startProjection();
    }

    /**
     * With no extras, onStartCommand reads -1 for both sizes, so the helper falls back to the last
     * or default size.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, MirrorService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ScreenShare.getInstance().isShowNotification()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopMe(Context context) {
        Intent intent = new Intent(context, MirrorService.class);
        context.stopService(intent);
    }

    private void stopProjection() {
        MirrorHelper.getInstance().stopProjection();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is controlled only through startMe
        // and stopMe.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initOrientationBroadcast();
        initNotificationBroadcast();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                mFloatWindow.show(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Order: clear the notification, stop the recorder (waiting up to a second), unregister
        // both receivers, then remove the overlay.
        dismissNotification();
        stopProjection();
        unregisterReceiver(mOrientationReceiver);
        unregisterReceiver(mNotificationReceiver);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The same permission check as onCreate, so dismiss runs only when show could have
            // run.
            if (Settings.canDrawOverlays(this)) {
                mFloatWindow.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default onStartCommand result is START_STICKY, so a service restarted by the system
        // gets a null intent. In that case the last size is reused.
        if (intent != null) {
            startProjection(intent.getIntExtra(KEY_WIDTH, -1), intent.getIntExtra(KEY_HEIGHT, -1));
        } else {
            startProjection();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only on Android 8.0+ is the service itself handed to the notification helper.
            NotificationHelper.getInstance().showMirroringNotification(this, true);
        } else {
            NotificationHelper.getInstance().showMirroringNotification(true);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app away clears the notification and stops the service, which runs the
        // onDestroy cleanup.
        dismissNotification();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    private void startProjection(int width, int height) {
        MirrorHelper.getInstance().startProjection(width, height);
    }




}
