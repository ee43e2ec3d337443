/*
 * Service backed by a native library loaded once per class: createNativeInstance obtains the
 * native handle from createJni and releaseNativeInstance frees it through releaseJni. Version,
 * properties and per-session DeviceInfo lookups are forwarded to native methods.
 */
package com.evrebex.synevel.deviceinfo;

import com.evrebex.synevel.crcp.Service;

public class DeviceInfoOffer extends Service {

    static {
        System.loadLibrary("device_info_android");
    }

    /**
     * Constructer
     */
    public DeviceInfoOffer() {
        super();
    }

    /**
     * Create DeviceInfoOffer
     *
     * @param args Objects
     * @return long instance
     */
    @Override
    protected long createNativeInstance(Object... args) {
        return createJni();
    }

    /**
     * Destroy DeviceInfoOffer
     */
    @Override
    protected void releaseNativeInstance() {
        releaseJni();
    }

    public native void setVersion(String version);

    public native void setProperty(String proName,String proValue);

    public native String getProperty(String proName, String defaultValue);

    /**
     * Returns whatever DeviceInfo the native layer builds for this session id, with no Java-side
     * check.
     */
    public DeviceInfo getDeviceInfo(String sessionId){
        return getDeviceInfoJni(sessionId);
    }

    private native long createJni();
    private native void releaseJni();
    private native DeviceInfo getDeviceInfoJni(String sessionId);
}
