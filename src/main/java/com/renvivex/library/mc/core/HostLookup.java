/*
 * Static flags that startLookup and the retry receiver check to avoid starting a second lookup
 * task or registering a second retry receiver.
 */
package com.renvivex.library.mc.core;

import com.renvivex.library.mc.MessageCenterConfig;

final class HostLookup {

    static boolean lookupInProgress;

    static boolean receiverRegistered;

    static synchronized void startLookup() {
        if (!lookupInProgress) {
            lookupInProgress = true;
            new HostLookupTask(MessageCenterConfig.appContext).execute();
        }
    }
}
