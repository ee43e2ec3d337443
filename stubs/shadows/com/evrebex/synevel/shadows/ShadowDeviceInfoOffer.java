/*
 * Stand-in for the device_info_android native library (not served): the device info of a host session
 * (its name, from the stand-in Crcp's welcome) and this side's version and properties.
 */
package com.evrebex.synevel.shadows;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.deviceinfo.DeviceInfo;
import com.evrebex.synevel.deviceinfo.DeviceInfoOffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the version (under the key "version") and the properties in one map; device info carries
 * only the session Crcp's UTF-8 host name, or is null.
 */
@Implements(DeviceInfoOffer.class)
public class ShadowDeviceInfoOffer {

    private final Map<String, String> mProperties = new HashMap<>();

    @Implementation
    protected long createJni() {
        return 1;
    }

    @Implementation
    protected void releaseJni() {
    }

    @Implementation
    protected void setVersion(String version) {
        mProperties.put("version", version);
    }

    @Implementation
    protected void setProperty(String name, String value) {
        mProperties.put(name, value);
    }

    @Implementation
    protected String getProperty(String name, String defaultValue) {
        return mProperties.containsKey(name) ? mProperties.get(name) : defaultValue;
    }

    @Implementation
    protected DeviceInfo getDeviceInfoJni(String sessionId) {
        Crcp crcp = Crcp.of(sessionId);
        if (crcp == null) {
            return null;
        }
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(crcp.getHostName().getBytes(StandardCharsets.UTF_8));
        return info;
    }
}
