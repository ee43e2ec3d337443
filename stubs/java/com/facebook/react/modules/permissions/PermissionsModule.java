// Stand-in for React Native 0.63's PermissionsAndroid module (see README): runtime permissions
// through the current PermissionAwareActivity; a request that Android cancels (no results) counts as
// refused, as in React Native.
package com.facebook.react.modules.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;

public class PermissionsModule extends ReactContextBaseJavaModule implements PermissionListener {
    private static final String GRANTED = "granted";
    private static final String DENIED = "denied";
    private static final String NEVER_ASK_AGAIN = "never_ask_again";
    private final SparseArray<PermissionListener> mCallbacks = new SparseArray<>();
    private int mRequestCode = 0;

    public PermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PermissionsAndroid";
    }

    /**
     * This has no pre-Android 6.0 branch and always asks checkSelfPermission, while React Native
     * answers from the pid and uid check on older versions and never asks the activity there.
     */
    private boolean granted(String permission) {
        return getReactApplicationContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @ReactMethod
    public void checkPermission(String permission, Promise promise) {
        promise.resolve(granted(permission));
    }

    @ReactMethod
    public void shouldShowRequestPermissionRationale(String permission, Promise promise) {
        PermissionAwareActivity activity = getPermissionAwareActivity(promise);
        if (activity != null) {
            promise.resolve(activity.shouldShowRequestPermissionRationale(permission));
        }
    }

    @ReactMethod
    public void requestPermission(final String permission, final Promise promise) {
        if (granted(permission)) {
            promise.resolve(GRANTED);
            return;
        }
        final PermissionAwareActivity activity = getPermissionAwareActivity(promise);
        if (activity == null) {
            return;
        }
        request(activity, new String[]{permission}, (requestCode, permissions, results) -> {
            // The rationale check uses the activity captured when the request was made, while
            // React Native uses the activity that is current when the result arrives.
            promise.resolve(status(activity, permission, results.length > 0 ? results[0] : PackageManager.PERMISSION_DENIED));
            return true;
        });
    }

    @ReactMethod
    public void requestMultiplePermissions(final ReadableArray permissions, final Promise promise) {
        final WritableMap result = new WritableNativeMap();
        final ArrayList<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.getString(i);
            if (granted(permission)) {
                result.putString(permission, GRANTED);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            promise.resolve(result);
            return;
        }
        final PermissionAwareActivity activity = getPermissionAwareActivity(promise);
        if (activity == null) {
            return;
        }
        request(activity, missing.toArray(new String[0]), (requestCode, asked, results) -> {
            for (int j = 0; j < missing.size(); j++) {
                result.putString(missing.get(j), status(activity, missing.get(j),
                        results.length > 0 ? results[j] : PackageManager.PERMISSION_DENIED));
            }
            promise.resolve(result);
            return true;
        });
    }

    private void request(PermissionAwareActivity activity, String[] permissions, PermissionListener listener) {
        mCallbacks.put(mRequestCode, listener);
        activity.requestPermissions(permissions, mRequestCode++, this);
    }

    private static String status(PermissionAwareActivity activity, String permission, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            return GRANTED;
        }
        return activity.shouldShowRequestPermissionRationale(permission) ? DENIED : NEVER_ASK_AGAIN;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener = mCallbacks.get(requestCode);
        mCallbacks.remove(requestCode);
        // A request code with no listener is skipped here, while React Native calls the stored
        // listener without checking for null.
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return mCallbacks.size() == 0;
    }

    private PermissionAwareActivity getPermissionAwareActivity(Promise promise) {
        Activity activity = getCurrentActivity();
        if (!(activity instanceof PermissionAwareActivity)) {
            promise.reject("E_INVALID_ACTIVITY",
                    "Tried to use permissions API but the host Activity doesn't implement PermissionAwareActivity.");
            return null;
        }
        return (PermissionAwareActivity) activity;
    }
}
