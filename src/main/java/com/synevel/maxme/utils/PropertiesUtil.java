package com.synevel.maxme.utils;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is not public API, so by reflection).
 */
public class PropertiesUtil {
    private static final PropertiesUtil INSTANCE = new PropertiesUtil();

    public static PropertiesUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The property's value, or defaultValue when it is missing or cannot be read.
     */
    public String getSystemProp(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return value != null ? value : defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
