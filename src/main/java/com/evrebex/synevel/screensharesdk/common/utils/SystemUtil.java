/*
 * Static helpers for the screen-share SDK that read device and app facts: the phone model, the
 * app's version name, location and service state, display density and size, and a class's declared
 * field by name. One more launches the system installer for an APK. Some take a Context from the
 * caller, while the density and size helpers use the context held by the ScreenShare singleton, so
 * that singleton must already have a context. The only kept state is the cached model name.
 */
package com.evrebex.synevel.screensharesdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.screensharesdk.ScreenShare;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.NoSuchElementException;

public class SystemUtil {
    private static final String TAG = "SystemUtil";

    /**
     * Filled from Build.MODEL on the first getDeviceName call and returned as is afterwards.
     */
    private static String deviceName;

    private SystemUtil() {}

    public static String getDeviceName() {
        if (deviceName == null) {
            new Build();
            deviceName = Build.MODEL;
        }
        return deviceName;
    }

    /**
     * Never returns null: a null or empty versionName, or any exception while looking up the
     * package (logged), yields an empty string.
     */
    private static String getFullAppVersionName(Context context) {
        String version = "";

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            CLog.e(TAG, "VersionInfo Exception" + e);
        }
        return version;
    }

    /**
     * Cuts the name at its first parenthesis, e.g. "2.1.0(305)" has "(" at index 5 and gives
     * "2.1.0". A name without a parenthesis (index -1) or starting with one (index 0) comes back
     * whole.
     */
    public static String getAppVersionName(Context context) {
        String version = getFullAppVersionName(context);
        int index = version.indexOf("(");
        if (index > 0 && index < version.length()) {
            return version.substring(0, index);
        } else {
            return version;
        }
    }

    /**
     * True only when the GPS provider is switched on and coarse location permission is granted; 0
     * is PackageManager.PERMISSION_GRANTED.
     */
    public static boolean isOpenLocationPermission(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        int locationStatus = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
        return gps_status && locationStatus == 0;
    }

    /**
     * Compares serviceName with the full class name of each running service, so it needs a
     * package-qualified name. The Integer.MAX_VALUE limit asks for every service the system
     * reports.
     */
    public static boolean isServiceWork(Context activity, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);
        if (runningService.isEmpty()) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                isWork = true;
                break;

            }
        }
        return isWork;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the installer.
     */
    public static void installPackage(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            Uri apkUri = FileProvider.getUriForFile(context, "com.evrebex.synevel.fileprovider", apk);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static int getDeviceDpi() {
        return ScreenShare.getInstance().getContext().getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Full physical width in pixels, including areas used by system bars, read through
     * getRealMetrics by reflection. If that call fails, the trace is printed and the new
     * DisplayMetrics still holds 0.
     */
    public static int getRealWidth() {
        WindowManager windowManager = (WindowManager) ScreenShare.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            Class<?> display1 = Class.forName("android.view.Display");
            Method method = display1.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metrics.widthPixels;
    }

    /**
     * Same as getRealWidth but returns heightPixels, again 0 when the reflective call fails.
     */
    public static int getRealHeight() {
        WindowManager windowManager = (WindowManager) ScreenShare.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            Class<?> display1 = Class.forName("android.view.Display");
            Method method = display1.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metrics.heightPixels;
    }

    /**
     * Scans only the fields declared on targetClass itself, not its superclasses, and matches the
     * end of Field.toString(), e.g. "private int a.b.Foo.count" ends with ".count". Throws
     * NoSuchElementException when nothing matches.
     */
    public static Field getField(Class<?> targetClass, String fiedName) {
        for (Field field : targetClass.getDeclaredFields()) {
            if (field.toString().endsWith("." + fiedName)) {
                return field;
            }
        }
        throw new NoSuchElementException();
    }

    /**
     * Display.getSize gives the area available to the app, which can be smaller than getRealWidth
     * when system decorations are left out.
     */
    public static int getRecentScreenWidth() {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) ScreenShare.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);
        return point.x;
    }

    /**
     * Height counterpart of getRecentScreenWidth, with the same app-area rule.
     */
    public static int getRecentScreenHeight() {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) ScreenShare.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);
        return point.y;

    }

}
