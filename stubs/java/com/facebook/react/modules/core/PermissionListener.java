// Stand-in for React Native 0.63's PermissionListener (see README).
package com.facebook.react.modules.core;

public interface PermissionListener {
    /** Returns true once the listener is done and can be dropped. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
