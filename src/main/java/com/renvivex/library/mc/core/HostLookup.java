package com.renvivex.library.mc.core;

import com.renvivex.library.mc.MessageCenterConfig;

final class HostLookup {

    static boolean lookupInProgress;

    static boolean receiverRegistered;

    static void startLookup() {
        if (!lookupInProgress) {
            new HostLookupTask(MessageCenterConfig.appContext).execute();
        }
    }
}
