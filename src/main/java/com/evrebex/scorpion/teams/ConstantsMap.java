/*
 * Fixed constants exported to JavaScript by AppModule; the first three values are the keys of
 * getVersion's result map.
 */
package com.evrebex.scorpion.teams;

import java.util.HashMap;

final class ConstantsMap extends HashMap<String, Object> {
    ConstantsMap() {
        put("APP", "KEY_APP_VERSION");
        put("VCS", "KEY_VCS_SDK_VERSION");
        put("APP_CODE", "KEY_APP_VERSION_CODE");
        put("BUILD_ENVIRONMENT", "RELEASE");
    }
}
