/*
 * Handle through which Java delivers each call state label and number to JavaScript.
 */
package com.synevel.calldetection;

import com.facebook.react.bridge.JavaScriptModule;

public interface CallStateUpdateActionModule extends JavaScriptModule {
    void callStateUpdated(String state, String phoneNumber);
}
