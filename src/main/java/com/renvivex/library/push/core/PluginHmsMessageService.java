/*
 * Passes each new token from the Huawei HMS push service to d.onDeviceTokenReceived, and a null
 * token becomes an empty string.
 */
package com.renvivex.library.push.core;

import com.huawei.hms.push.HmsMessageService;
import com.renvivex.library.push.common.PushLogger;

public class PluginHmsMessageService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        PushLogger.log("Get Huawei Push token: " + token);
        d.onDeviceTokenReceived(token != null ? token : "");
    }
}
