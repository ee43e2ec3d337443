// Stand-in for the mark data channel of the native engine libMaxMediaEngine (see MaxEngine, DataChannel).
package com.synevel.maxme.standin;

import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.nativeimp.MarkJNI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MarkJNI.class)
public class ShadowMarkJNI {
    @Implementation
    protected int initDataStreamJNI() {
        return MaxErrorCode.OK;
    }

    @Implementation
    protected void setUserId(String userId) {
        MaxEngine.mark.userId = userId;
    }

    @Implementation
    protected int broadcast(byte[] data) {
        return MaxEngine.mark.broadcast(data);
    }

    @Implementation
    protected int unicast(byte[] data, String userId) {
        return MaxEngine.mark.unicast(data, userId);
    }

    @Implementation
    protected int lock() {
        return MaxEngine.mark.lock();
    }

    @Implementation
    protected int unlock() {
        return MaxEngine.mark.unlock();
    }

    @Implementation
    protected int requestHistorySync(String userId) {
        return MaxEngine.mark.requestHistorySync(userId);
    }

    @Implementation
    protected void freeNative() {
    }

    @Implementation
    protected void setWhiteboardObserver(MarkJNI.IMarkObserver observer) {
        MaxEngine.mark.observer = observer;
    }

    @Implementation
    protected int connect(String address) {
        return MaxEngine.mark.connect(address, true);
    }

    @Implementation
    protected int disConnect() {
        return MaxEngine.mark.disconnect();
    }

    @Implementation
    protected void reConnect(String userId, String sessionId, String roomId) {
        MaxEngine.mark.userId = userId;
        MaxEngine.mark.reconnect();
    }
}
