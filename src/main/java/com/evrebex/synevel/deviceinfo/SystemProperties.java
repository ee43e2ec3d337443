/*
 * Reads a system property through PropertiesUtil, falling back to a default.
 */
package com.evrebex.synevel.deviceinfo;

import com.synevel.maxme.utils.PropertiesUtil;

/**
 * 读取系统属性
 */
class SystemProperties {

    private SystemProperties() {
    }

    static String get(String key) {
        // A missing key gives an empty string.
        return get(key, "");
    }

    static String get(String key, String def) {
        return PropertiesUtil.getInstance().getSystemProp(key, def);
    }
}
