package com.renvivex.library.mc;

import com.renvivex.library.mc.core.ServiceBroadcaster;

/**
 * What the app asks of the message center once it was started.
 */
public final class RenvivexMessageCenter {

    public static boolean isRunning() {
        return ServiceBroadcaster.isActive();
    }

    public static void disconnect() {
        ServiceBroadcaster.sendDisconnect();
    }
}
