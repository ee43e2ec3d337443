/*
 * Static helpers that read each device-description value from the Android platform. The device
 * name's source depends on a brand system property, and getUserName delegates to getDeviceName, so
 * both return the same text.
 */
package com.evrebex.synevel.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceInfoGetter {

    private static final String TAG = "DeviceInfoGetter";

    /**
     * @return Arch
     */
    public static String getArch() {
        return Build.CPU_ABI;
    }

    /**
     * @return DeviceName
     */
    public static String getDeviceName() {
        String userName = null;
        Log.i(TAG, "brand: " + SystemProperties.get("ro.cvte.brand"));
        // The name comes from the first line of the file only when the brand property equals one
        // of these two values; otherwise the Bluetooth adapter name is used, or an empty string
        // when there is no adapter.
        if (SystemProperties.get("ro.cvte.brand", "").equals("cvtouch") ||
                SystemProperties.get("ro.cvte.brand", "").equals("synevel")) {
            //  cvtouch
            File bluetoothSettings = new File("/sdcard/.mindlinker/device.name");
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(bluetoothSettings))) {
                userName = bufferedReader.readLine();
            } catch (Exception e) {
                Log.e(TAG, "Fail to getUserName from /sdcard/.mindlinker/device.name");
                userName = null;
            }
        } else {
            // not synevel apk
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            userName = bluetoothAdapter != null ? bluetoothAdapter.getName() : "";
        }
        Log.i(TAG, "getUserName: " + userName);
        // Build.MODEL replaces only null, from a read failure, an empty file or a null adapter
        // name; an empty string is returned as is.
        return userName == null ? Build.MODEL : userName;
    }

    /**
     * @return OsVersion
     */
    public static String getOsVersion() {
        // API level as decimal text, for example 29 becomes "29".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * @return UserNme
     */
    public static String getUserName() {
        return getDeviceName();
    }

    /**
     * The value is fixed.
     * @return OsName
     */
    public static String getOsName() {
        return "Android";
    }
}
