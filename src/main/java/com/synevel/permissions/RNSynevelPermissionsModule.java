/*
 * Replaces React Native's built-in permissions module, because canOverrideExistingModule returns
 * true. On Android versions below M, where permissions are granted at install time, it answers
 * microphone and camera queries by actually using the hardware. The microphone is tested by
 * recording briefly through AudioRecordManager and checking for data; the camera is tested by
 * opening it and writing back its parameters. Below M, checkPermission resolves a boolean, while
 * the two request methods resolve "granted" or "denied" strings. From M upward, every call goes to
 * the parent module unchanged.
 */
package com.synevel.permissions;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.permissions.PermissionsModule;

import java.io.IOException;

public class RNSynevelPermissionsModule extends PermissionsModule {
    private static final String  GRANTED         = "granted";
    private static final String  DENIED          = "denied";

    public RNSynevelPermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * Any exception from open, getParameters or setParameters counts as unavailable; only a full
     * round trip returns true.
     */
    private boolean cameraEnable() {
        Camera camera = null;
        boolean enable = true;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters); //若摄像头不可用会在此处抛出异常
        } catch (Exception e) {
            enable = false;
        }

        // Releases the camera whenever open returned one, so the probe never keeps it held.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return enable;
    }

    /**
     * Records into a file under the app's external ringtones directory and reports whether any
     * data reached it; stopRecording deletes the file. This call blocks its thread for at least
     * 250 ms. A null activity raises NullPointerException on the first line of the try, and that
     * is reported as false.
     */
    private boolean checkRecordAudio(Activity activity) {
        AudioRecordManager manager = new AudioRecordManager();
        try {
            String filePath = activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES)+"/record_permission.3gp";
            manager.startRecording(filePath);
            manager.stopRecording();

        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
        return manager.hasRecordedData();
    }

    @Override
    @ReactMethod
    public void checkPermission(String permission, Promise promise) {
        // The hardware probes run only below M and only for these two permissions. Any other
        // permission below M, and every permission from M up, uses the parent implementation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            boolean recordPermission = checkRecordAudio(getCurrentActivity());
            // Resolves a boolean, unlike requestPermission, which resolves a status string.
            promise.resolve(recordPermission);
            return;
          }
          else if (permission.equals(Manifest.permission.CAMERA)){
            boolean cameraPermission = cameraEnable();
            promise.resolve(cameraPermission);
            return;
          }
        }
        super.checkPermission(permission, promise);
    }

    @Override
    @ReactMethod
    public void requestMultiplePermissions(ReadableArray permissions, Promise promise) {
        // Below M, each requested name gets one entry keyed by that name. For example, CAMERA plus
        // INTERNET with a working camera yields both mapped to "granted". A duplicated name runs
        // its probe again and overwrites the same key.
        WritableMap permissionMap = new WritableNativeMap();
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for(int i = 0; i < permissions.size(); i++) {
              String permission = permissions.getString(i);
              if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                String recordStatus = DENIED;
                boolean recordPermission = checkRecordAudio(getCurrentActivity());
                if (recordPermission) {
                  recordStatus = GRANTED;
                }
                permissionMap.putString(permission, recordStatus);
              }
              else if (permission.equals(Manifest.permission.CAMERA)) {
                String cameraStatus = DENIED;
                boolean recordPermission = cameraEnable();
                if (recordPermission) {
                  cameraStatus = GRANTED;
                }
                permissionMap.putString(permission, cameraStatus);
              } else {
                // Below M, permissions other than microphone and camera are reported as granted
                // without any check.
                permissionMap.putString(permission, GRANTED);
              }
            }

            promise.resolve(permissionMap);
            return;
        }

        super.requestMultiplePermissions(permissions, promise);
    }

    @Override
    @ReactMethod
    public void requestPermission(String permission, Promise promise) {
        // Unlike checkPermission, every permission below M is answered here without the parent;
        // permissions other than these two resolve "granted".
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            boolean recordPermission = checkRecordAudio(getCurrentActivity());
            String recordStatus = recordPermission ? GRANTED : DENIED;
            promise.resolve(recordStatus);
          }
          else if (permission.equals(Manifest.permission.CAMERA)) {
            boolean cameraPermission = cameraEnable();
            String cameraStatus = cameraPermission ? GRANTED : DENIED;
            promise.resolve(cameraStatus);
          }
          else {
            promise.resolve(GRANTED);
          }
        }
        else {
            super.requestPermission(permission, promise);
        }
    }

    @Override
    @ReactMethod
    public void shouldShowRequestPermissionRationale(String permission, Promise promise) {
        super.shouldShowRequestPermissionRationale(permission, promise);
    }
}
