// Stand-in for the network watch of the native engine libMaxMediaEngine (see MaxEngine): losing the
// network while connected puts the signal connection into reconnecting; getting it back reconnects it.
package com.synevel.maxme.standin;

import com.synevel.maxme.implement.MaxNetworkReachable;
import com.synevel.maxme.implement.MaxNetworkReachableHandler;
import java.util.HashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static com.synevel.maxme.standin.MaxEngine.*;

@Implements(MaxNetworkReachableHandler.class)
public class ShadowMaxNetworkReachableHandler {
    @Implementation
    protected void nativeOnReachableChanged(long nativeSource, int current, int previous) {
        synchronized (MaxEngine.class) {
            boolean nowReachable = current != MaxNetworkReachable.REACHABLE_TYPE_NONE;
            if (serverConfig != null && nowReachable != reachable) {
                if (nowReachable) {
                    post(() -> conferenceObserver.onConnected(SERVER_SIGNAL, new HashMap<>()));
                } else {
                    post(() -> conferenceObserver.onReconnecting(SERVER_SIGNAL, new HashMap<>()));
                }
            }
            reachable = nowReachable;
        }
    }
}
