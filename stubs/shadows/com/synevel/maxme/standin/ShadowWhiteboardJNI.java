// Stand-in for the whiteboard data channel of the native engine libMaxMediaEngine (see MaxEngine,
// DataChannel); the whiteboard reports no connection events.
package com.synevel.maxme.standin;

import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.nativeimp.MarkJNI;
import com.synevel.maxme.nativeimp.WhiteboardJNI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Routes whiteboard calls to the shared MaxEngine.whiteboard, which holds the user id and
 * observer; initDataStreamJNI only returns OK, connect always passes false, and the wrapped
 * observer drops the three connection events while forwarding every other event to the board.
 */
@Implements(WhiteboardJNI.class)
public class ShadowWhiteboardJNI {
    @Implementation
    protected int initDataStreamJNI() {
        return MaxErrorCode.OK;
    }

    @Implementation
    protected void setUserId(String userId) {
        MaxEngine.whiteboard.userId = userId;
    }

    @Implementation
    protected int broadcast(byte[] data) {
        return MaxEngine.whiteboard.broadcast(data);
    }

    @Implementation
    protected int unicast(byte[] data, String userId) {
        return MaxEngine.whiteboard.unicast(data, userId);
    }

    @Implementation
    protected int lock() {
        return MaxEngine.whiteboard.lock();
    }

    @Implementation
    protected int unlock() {
        return MaxEngine.whiteboard.unlock();
    }

    @Implementation
    protected int requestHistorySync(String userId) {
        return MaxEngine.whiteboard.requestHistorySync(userId);
    }

    @Implementation
    protected void setWhiteboardObserver(WhiteboardJNI.IWhiteboardObserver board) {
        MaxEngine.whiteboard.observer = new MarkJNI.IMarkObserver() {
            public void onConnected() {
            }

            public void onReconnecting() {
            }

            public void onDisconnected() {
            }

            public void onBroadcast(byte[] data, String userId) {
                board.onBroadcast(data, userId);
            }

            public void onUnicast(byte[] data, String userId) {
                board.onUnicast(data, userId);
            }

            public void onLockNotification(String userId) {
                board.onLockNotification(userId);
            }

            public void onUnlockNotification(String userId) {
                board.onUnlockNotification(userId);
            }

            public void onLockSucceed() {
                board.onLockSucceed();
            }

            public void onUnlockSucceed() {
                board.onUnlockSucceed();
            }

            public void onHistorySyncRequest(byte[] data, String userId) {
                board.onHistorySyncRequest(data, userId);
            }

            public void onSyncDataSucceed(boolean finished) {
                board.onSyncDataSucceed(finished);
            }

            public void onError(int errorCode) {
                board.onError(errorCode);
            }
        };
    }

    @Implementation
    protected int connect(String address) {
        return MaxEngine.whiteboard.connect(address, false);
    }
}
