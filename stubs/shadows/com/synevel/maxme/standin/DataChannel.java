// Part of the stand-in for the native engine libMaxMediaEngine (see MaxEngine): a data channel of this
// client, mark or whiteboard. Data goes to the meeting's participants; the channel has one lock for the
// whole meeting, and lock and unlock answer inside the call.
package com.synevel.maxme.standin;

import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.nativeimp.MarkJNI;

import static com.synevel.maxme.standin.MaxEngine.*;

final class DataChannel {
    MarkJNI.IMarkObserver observer;
    boolean connected;
    String userId = "";
    String lockHolder;

    synchronized int connect(String address, boolean reportConnection) {
        if (address == null || address.isEmpty()) {
            return MaxErrorCode.DATA_SERVER_ADDR_ERR;
        }
        connected = true;
        if (reportConnection) {
            post(() -> observer.onConnected());
        }
        return MaxErrorCode.OK;
    }

    synchronized int disconnect() {
        connected = false;
        if (userId.equals(lockHolder)) {
            lockHolder = null;
        }
        post(() -> observer.onDisconnected());
        return MaxErrorCode.OK;
    }

    synchronized void reconnect() {
        connected = true;
        post(() -> observer.onReconnecting());
        post(() -> observer.onConnected());
    }

    synchronized int broadcast(byte[] data) {
        return connected && data != null ? MaxErrorCode.OK : MaxErrorCode.BROADCAST_FAILED;
    }

    int unicast(byte[] data, String uid) {
        synchronized (MaxEngine.class) {
            Meeting m = meeting;
            return connected && data != null && m != null && m.members.containsKey(uid) ? MaxErrorCode.OK : MaxErrorCode.UNICAST_FAILED;
        }
    }

    synchronized int requestHistorySync(String uid) {
        if (!connected) {
            return MaxErrorCode.SYNC_FAILED;
        }
        post(() -> observer.onSyncDataSucceed(true));
        return MaxErrorCode.OK;
    }

    /** Takes the lock unless a participant holds it; the answer comes before this returns. */
    int lock() {
        boolean taken;
        synchronized (this) {
            if (!connected) {
                return MaxErrorCode.LOCK_FAILED;
            }
            taken = lockHolder == null || lockHolder.equals(userId);
            if (taken) {
                lockHolder = userId;
            }
        }
        if (taken) {
            observer.onLockSucceed();
        } else {
            observer.onError(MaxErrorCode.LOCK_FAILED);
        }
        return MaxErrorCode.OK;
    }

    /** Frees the lock when this client holds it; the answer comes before this returns. */
    int unlock() {
        boolean freed;
        synchronized (this) {
            if (!connected) {
                return MaxErrorCode.UNLOCK_FAILED;
            }
            freed = userId.equals(lockHolder);
            if (freed) {
                lockHolder = null;
            }
        }
        if (freed) {
            observer.onUnlockSucceed();
        } else {
            observer.onError(MaxErrorCode.UNLOCK_FAILED);
        }
        return MaxErrorCode.OK;
    }
}
