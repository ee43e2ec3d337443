/*
 * Adapts the native mark engine, reached through MediaEngineJNI.JNI_ENGINE.mark(), to the
 * MaxMarkService interface. Outgoing calls such as connect, broadcast and unicast go straight to
 * native code and return its status code. Native callbacks arrive on one observer, which logs them
 * and forwards them to whichever event or connection listener is set. lock and unlock turn the
 * native asynchronous request into a blocking call: each creates a one-count latch, sends the
 * request, then waits up to TIMEOUT seconds for the observer to store an outcome in mLockRet and
 * release the latch. Both calls share that latch and result field.
 */
package com.synevel.maxme.implement;

import android.content.Context;
import android.text.TextUtils;

import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.MaxMarkService;
import com.synevel.maxme.nativeimp.LoggingJNI;
import com.synevel.maxme.nativeimp.MarkJNI;
import com.synevel.maxme.nativeimp.MediaEngineJNI;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MaxMarkServiceImpl implements MaxMarkService {
    private static final String TAG = "MarkEngine";
    /**
     * Number of seconds lock and unlock wait for a native confirmation before they give up.
     */
    private static final int TIMEOUT = 3;
    /**
     * Outcome the observer writes before it releases the latch; lock and unlock read it and then
     * reset it to UNKNOWN once their wait ends.
     */
    private int mLockRet = -1;

    /**
     * Latch of the lock or unlock call that is waiting now, or null when none is; volatile so the
     * callback thread sees the latch the calling thread set.
     */
    private volatile CountDownLatch mLatch;

    /**
     * Initialises the shared native engine with the context and registers this instance's
     * observer, so native events reach the listener fields from then on.
     */
    public MaxMarkServiceImpl(Context context) {
        MediaEngineJNI.JNI_ENGINE.initMediaEngine(context);
        MediaEngineJNI.JNI_ENGINE.mark().setWhiteboardObserver(mWhiteboardObserver);
    }

    /**
     * Receives data, lock, history-sync and error events; while it is null those events are
     * dropped after any logging.
     */
    private IMarkEventListener mWhiteboardEventListener;
    /**
     * Receives connected, reconnecting and disconnected events; while it is null they are only
     * logged.
     */
    private IMarkConnectEventListener mMarkConnectEventListener;

    /**
     * Besides forwarding events, the lock and unlock result callbacks here complete the wait
     * inside lock and unlock.
     */
    private MarkJNI.IMarkObserver mWhiteboardObserver = new MarkJNI.IMarkObserver() {
        @Override
        public void onBroadcast(byte[] data, String user) {
            if (mWhiteboardEventListener != null) {
                mWhiteboardEventListener.onBroadcast(data, user);
            }
        }

        @Override
        public void onError(int errorCode) {
            LoggingJNI.d(TAG, "whiteboard service on error:" + errorCode);
            // Reads the volatile field once, so the null check and countDown act on the same latch
            // even if lock or unlock clears the field in between.
            CountDownLatch latch = mLatch;
            // Only a lock or unlock failure ends a pending wait, and since one latch serves both
            // calls, either code releases whichever call is waiting; the error still goes on to
            // the listener below.
            if ((errorCode == MaxErrorCode.LOCK_FAILED.intValue()
                    || errorCode == MaxErrorCode.UNLOCK_FAILED.intValue()) && latch != null) {
                // Stored before countDown so the woken caller reads this failure code rather than
                // an older value.
                mLockRet = errorCode;
                latch.countDown();
            }
            if (mWhiteboardEventListener != null) {
                mWhiteboardEventListener.onError(errorCode);
            }
        }

        @Override
        public void onHistorySyncRequest(byte[] bytes, String user) {
            LoggingJNI.d(TAG, "receive history data sync from:" + user);
            if (mWhiteboardEventListener != null) {
                mWhiteboardEventListener.onHistorySyncRequest(bytes, user);
            }
        }

        @Override
        public void onLockNotification(String user) {
            LoggingJNI.d(TAG, user + " request lock");
            if (mWhiteboardEventListener != null) {
                mWhiteboardEventListener.onLock(user);
            }
        }

        @Override
        public void onLockSucceed() {
            LoggingJNI.d(TAG, "onLockSucceed ");
            // With no call waiting (latch null) the success is only logged and no listener hears
            // of it.
            CountDownLatch latch = mLatch;
            if (latch != null) {
                mLockRet = MaxErrorCode.OK;
                latch.countDown();
            }
        }

        @Override
        public void onReconnecting() {
            LoggingJNI.d(TAG, "onReconnecting ");
            if (mMarkConnectEventListener != null) {
                mMarkConnectEventListener.onReconnecting();
            }
        }

        @Override
        public void onSyncDataSucceed(boolean success) {
            LoggingJNI.d(TAG, "on sync data request succeed " + success);
            if (mWhiteboardEventListener != null) {
                mWhiteboardEventListener.onReqHistorySyncSucceed(success);
            }
        }

        @Override
        public void onUnicast(byte[] data, String user) {
            LoggingJNI.d(TAG, "receive unicast from:" + user);
            if (mWhiteboardEventListener != null) {
                mWhiteboardEventListener.onUnicast(data, user);
            }
        }

        @Override
        public void onUnlockNotification(String user) {
            LoggingJNI.d(TAG, user + " request unlock");
            if (mWhiteboardEventListener != null) {
                mWhiteboardEventListener.onUnLock(user);
            }
        }

        @Override
        public void onUnlockSucceed() {
            LoggingJNI.d(TAG, "onUnlockSucceed ");
            CountDownLatch latch = mLatch;
            if (latch != null) {
                // Counts down the same latch as onLockSucceed, so it reports success to whichever
                // of lock or unlock is waiting.
                mLockRet = MaxErrorCode.OK;
                latch.countDown();
            }
        }

        @Override
        public void onDisconnected() {
            LoggingJNI.d(TAG, "onDisconnected ");
            if (mMarkConnectEventListener != null) {
                mMarkConnectEventListener.onDisconnected();
            }
        }

        @Override
        public void onConnected() {
            LoggingJNI.d(TAG, "onConnected ");
            if (mMarkConnectEventListener != null) {
                mMarkConnectEventListener.onConnected();
            }
        }
    };

    @Override
    public int broadcast(byte[] data) {
        // Returns the native status unchanged and, unlike the other outgoing calls, logs nothing.
        return MediaEngineJNI.JNI_ENGINE.mark().broadcast(data);
    }

    @Override
    public int connect(String url) {
        LoggingJNI.d(TAG, "connect server with address:" + url);
        return MediaEngineJNI.JNI_ENGINE.mark().connect(url);
    }

    @Override
    public int disConnect() {
        LoggingJNI.d(TAG, "disconnect");
        return MediaEngineJNI.JNI_ENGINE.mark().disConnect();
    }

    @Override
    public void enableReconnect(String uid, String roomId, String userId) {
        LoggingJNI.d(TAG, "enableReconnect:" + uid);
        // Hands the identifiers to native reconnect handling; this method reports no status back.
        MediaEngineJNI.JNI_ENGINE.mark().reConnect(uid, roomId, userId);
    }

    @Override
    public int lock() {
        LoggingJNI.d(TAG, "request lock");
        // The latch exists before the native request is sent, so a confirmation that arrives
        // before await still counts it down and await then returns at once.
        mLatch = new CountDownLatch(1);
        int ret = MediaEngineJNI.JNI_ENGINE.mark().lock();
        LoggingJNI.d(TAG, "request lock ret = " + ret);
        // A request the native side refuses straight away returns its code without any wait.
        if (ret != MaxErrorCode.OK.intValue()) {
            mLatch = null;
            return ret;
        }

        try {
            // A false result means TIMEOUT seconds passed with neither onLockSucceed nor a lock
            // failure; a confirmation arriving later finds the latch null and changes nothing.
            if (!mLatch.await(TIMEOUT, TimeUnit.SECONDS)) {
                mLatch = null;
                return MaxErrorCode.LOCK_TIMEOUT;
            }
        } catch (InterruptedException e) {
            LoggingJNI.e(TAG, "lock request interrupt" + e.getMessage());
            // Restores the interrupt flag so the caller can still see the interruption, then
            // reports UNKNOWN.
            Thread.currentThread().interrupt();
            mLatch = null;
            return MaxErrorCode.UNKNOWN;
        }

        int result = mLockRet;
        // Reset so a later call never returns this stale outcome.
        mLockRet = MaxErrorCode.UNKNOWN;
        mLatch = null;

        return result;
    }

    @Override
    public int requestHistorySync(String user) {
        // A null or empty user becomes "", so the native call never receives null.
        if (TextUtils.isEmpty(user)) {
            user = "";
        }
        LoggingJNI.d(TAG, "request history sync with param:" + user);
        return MediaEngineJNI.JNI_ENGINE.mark().requestHistorySync(user);
    }

    @Override
    public void setOnMarkConnectEventListener(IMarkConnectEventListener listener) {
        LoggingJNI.d(TAG, "set mark listener");
        mMarkConnectEventListener = listener;
    }

    @Override
    public void setOnMarkEventListener(IMarkEventListener listener) {
        LoggingJNI.d(TAG, "set mark listener");
        mWhiteboardEventListener = listener;
    }

    @Override
    public void setRoomId(String roomId, String roomUid) {
        LoggingJNI.d(TAG, "set roomid: " + roomId + " roomUid: " + roomUid);
        MediaEngineJNI.JNI_ENGINE.mark().setRoomId(roomId, roomUid);
    }

    @Override
    public void setUserId(String userName) {
        LoggingJNI.d(TAG, "set userid with :" + userName);
        MediaEngineJNI.JNI_ENGINE.mark().setUserId(userName);
    }

    @Override
    public int unicastToUser(byte[] data, String toUser) {
        // data.length throws NullPointerException for null data before any native call is made.
        LoggingJNI.d(TAG, "unicast data to user:" + toUser + " data size = " + data.length);
        return MediaEngineJNI.JNI_ENGINE.mark().unicast(data, toUser);
    }

    @Override
    public int unlock() {
        LoggingJNI.d(TAG, "request unlock");
        // Same flow as lock: a fresh latch, an immediate return on native refusal, UNLOCK_TIMEOUT
        // after TIMEOUT seconds, and the outcome taken from mLockRet.
        mLatch = new CountDownLatch(1);
        int ret = MediaEngineJNI.JNI_ENGINE.mark().unlock();
        LoggingJNI.d(TAG, "request unlock ret = " + ret);
        if (ret != MaxErrorCode.OK.intValue()) {
            mLatch = null;
            return ret;
        }

        try {
            if (!mLatch.await(TIMEOUT, TimeUnit.SECONDS)) {
                mLatch = null;
                return MaxErrorCode.UNLOCK_TIMEOUT;
            }
        } catch (InterruptedException e) {
            LoggingJNI.e(TAG, "unlock request interrupt" + e.getMessage());
            Thread.currentThread().interrupt();
            mLatch = null;
            return MaxErrorCode.UNKNOWN;
        }

        int result = mLockRet;
        mLockRet = MaxErrorCode.UNKNOWN;
        mLatch = null;

        return result;
    }
}
