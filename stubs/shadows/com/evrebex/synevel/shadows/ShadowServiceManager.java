/*
 * Stand-in for the crcp-android native library (not served): the services registered for a session,
 * offered to the host by name (the stand-in Crcp sends them in its hello).
 */
package com.evrebex.synevel.shadows;

import com.evrebex.synevel.crcp.Service;
import com.evrebex.synevel.crcp.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(ServiceManager.class)
public class ShadowServiceManager {

    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("DeviceInfoOffer", "device_info.s");
        NAMES.put("MirrorSender", "video_mirror.s");
        NAMES.put("MirrorReceiver", "video_mirror.c");
        NAMES.put("PhotoBrowseSender", "photo_transfer.c");
        NAMES.put("MediaPlaySender", "media_transfer.c");
        NAMES.put("RemoteTouchClient", "remote_input.c");
        NAMES.put("EventNotifySender", "event_notify.c");
        NAMES.put("EventNotifyReceiver", "event_notify.s");
    }

    private final List<String> mServices = new ArrayList<>();

    @Implementation
    protected long createNativeInstance() {
        return 1;
    }

    @Implementation
    protected void addServiceToNative(Service service) {
        mServices.add(NAMES.get(service.getClass().getSimpleName()));
    }

    @Implementation
    protected String[] getAllServices() {
        return mServices.toArray(new String[0]);
    }

    @Implementation
    protected void releaseNativeInstance() {
        mServices.clear();
    }
}
