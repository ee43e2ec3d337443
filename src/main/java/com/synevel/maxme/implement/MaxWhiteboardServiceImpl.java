/*
 * Adapts the native whiteboard engine, reached through MediaEngineJNI.JNI_ENGINE.whiteboard(), to
 * the MaxWhiteboardService interface. Outgoing calls go straight to native code and return its
 * status, while one observer logs native callbacks and forwards them to the single event listener.
 * lock and unlock block for up to TIMEOUT seconds: each sets its own one-count latch, sends the
 * request, and waits for the observer to store an outcome in the shared mLockRet and release that
 * latch.
 */
package com.synevel.maxme.implement;

import android.content.Context;
import android.text.TextUtils;

import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.MaxWhiteboardService;
import com.synevel.maxme.nativeimp.LoggingJNI;
import com.synevel.maxme.nativeimp.MediaEngineJNI;
import com.synevel.maxme.nativeimp.WhiteboardJNI;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MaxWhiteboardServiceImpl implements MaxWhiteboardService {
    private static final String TAG = "WhiteboardEngine";
    /**
     * Number of seconds lock and unlock wait for a native confirmation.
     */
    private static final int TIMEOUT = 5;
    /**
     * Outcome written by the observer before it releases a latch; shared by lock and unlock and
     * reset to UNKNOWN after each read.
     */
    private int mLockRet = -1;

    /**
     * Latch of a waiting lock call only, or null; volatile so the callback thread sees the
     * caller's latch.
     */
    private volatile CountDownLatch mLatch;
    /**
     * Latch of a waiting unlock call only, or null.
     */
    private volatile CountDownLatch mUnLatch;

    public MaxWhiteboardServiceImpl(Context context) {
        MediaEngineJNI.JNI_ENGINE.initMediaEngine(context);
        MediaEngineJNI.JNI_ENGINE.whiteboard().setWhiteboardObserver(mWhiteboardObserver);
    }

    private IWhiteboardEventListener mWhiteboardEventListener;

    private WhiteboardJNI.IWhiteboardObserver mWhiteboardObserver = new WhiteboardJNI.IWhiteboardObserver() {
        @Override
        public void onBroadcast(byte[] data, String user) {
            if (mWhiteboardEventListener != null) {
                mWhiteboardEventListener.onBroadcast(data, user);
            }
        }

        @Override
        public void onError(int errorCode) {
            LoggingJNI.d(TAG, "whiteboard service on error:" + errorCode);
            // Both fields are read once, so each null check and countDown act on the same latch
            // even if a caller clears the field meanwhile.
            CountDownLatch latch = mLatch;
            CountDownLatch unLatch = mUnLatch;
            // LOCK_FAILED releases only a pending lock and UNLOCK_FAILED only a pending unlock;
            // every code, these included, still reaches the listener.
            if (errorCode == MaxErrorCode.LOCK_FAILED.intValue()) {
                if (latch != null) {
                    mLockRet = errorCode;
                    latch.countDown();
                }
            } else if (errorCode == MaxErrorCode.UNLOCK_FAILED.intValue()) {
                if (unLatch != null) {
                    mLockRet = errorCode;
                    unLatch.countDown();
                }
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
            // With no lock waiting, the success is only logged and no listener hears of it.
            CountDownLatch latch = mLatch;
            if (latch != null) {
                mLockRet = MaxErrorCode.OK;
                latch.countDown();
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
            // Releases only the unlock latch, so a waiting lock is unaffected.
            CountDownLatch unLatch = mUnLatch;
            if (unLatch != null) {
                mLockRet = MaxErrorCode.OK;
                unLatch.countDown();
            }
        }
    };

    @Override
    public int broadcast(byte[] data) {
        return MediaEngineJNI.JNI_ENGINE.whiteboard().broadcast(data);
    }

    @Override
    public int connect(String url) {
        LoggingJNI.d(TAG, "connect server with address:" + url);
        return MediaEngineJNI.JNI_ENGINE.whiteboard().connect(url);
    }

    @Override
    public int lock() {
        LoggingJNI.d(TAG, "request lock");
        // Latch set before the native request, so an early confirmation still counts it down and
        // await returns at once.
        mLatch = new CountDownLatch(1);
        int ret = MediaEngineJNI.JNI_ENGINE.whiteboard().lock();
        LoggingJNI.d(TAG, "request lock ret = " + ret);
        // A request the native side refuses straight away returns its code without any wait.
        if (ret != MaxErrorCode.OK.intValue()) {
            mLatch = null;
            return ret;
        }

        try {
            // False means TIMEOUT seconds passed with no result; a late confirmation finds the
            // latch null and changes nothing.
            if (!mLatch.await(TIMEOUT, TimeUnit.SECONDS)) {
                mLatch = null;
                return MaxErrorCode.LOCK_TIMEOUT;
            }
        } catch (InterruptedException e) {
            LoggingJNI.e(TAG, "lock request interrupt" + e.getMessage());
            // Keeps the interrupt flag set; interruption returns LOCK_TIMEOUT, so callers tell it
            // apart from a timeout only through that flag.
            Thread.currentThread().interrupt();
            mLatch = null;
            return MaxErrorCode.LOCK_TIMEOUT;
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
        return MediaEngineJNI.JNI_ENGINE.whiteboard().requestHistorySync(user);
    }

    @Override
    public void setOnWhiteboardEventListener(IWhiteboardEventListener listener) {
        LoggingJNI.d(TAG, "set whiteboard listener");
        mWhiteboardEventListener = listener;
    }

    @Override
    public void setRoomId(String roomId, String roomUid) {
        LoggingJNI.d(TAG, "set roomid: " + roomId + " roomUid: " + roomUid);
        MediaEngineJNI.JNI_ENGINE.whiteboard().setRoomId(roomId, roomUid);
    }

    @Override
    public void setUserId(String userName) {
        LoggingJNI.d(TAG, "set userid with :" + userName);
        MediaEngineJNI.JNI_ENGINE.whiteboard().setUserId(userName);
    }

    @Override
    public int unicastToUser(byte[] data, String toUser) {
        // data.length throws NullPointerException for null data before any native call is made.
        LoggingJNI.d(TAG, "unicast data to user:" + toUser + " data size = " + data.length);
        return MediaEngineJNI.JNI_ENGINE.whiteboard().unicast(data, toUser);
    }

    @Override
    public int unlock() {
        LoggingJNI.d(TAG, "request unlock");
        // Uses mUnLatch, so onUnlockSucceed and UNLOCK_FAILED release this wait and lock results
        // never do.
        mUnLatch = new CountDownLatch(1);
        int ret = MediaEngineJNI.JNI_ENGINE.whiteboard().unlock();
        LoggingJNI.d(TAG, "request unlock ret = " + ret);
        if (ret != MaxErrorCode.OK.intValue()) {
            mUnLatch = null;
            return ret;
        }

        try {
            // Times out after TIMEOUT seconds with UNLOCK_TIMEOUT; an interruption below returns
            // the same code.
            if (!mUnLatch.await(TIMEOUT, TimeUnit.SECONDS)) {
                mUnLatch = null;
                return MaxErrorCode.UNLOCK_TIMEOUT;
            }
        } catch (InterruptedException e) {
            LoggingJNI.e(TAG, "unlock request interrupt" + e.getMessage());
            Thread.currentThread().interrupt();
            mUnLatch = null;
            return MaxErrorCode.UNLOCK_TIMEOUT;
        }

        int result = mLockRet;
        mLockRet = MaxErrorCode.UNKNOWN;
        mUnLatch = null;

        return result;
    }
}
