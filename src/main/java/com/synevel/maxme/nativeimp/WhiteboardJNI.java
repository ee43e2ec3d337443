/*
 * Native data channel for whiteboard sync: construction runs initDataStreamJNI, callers supply
 * room, session and user ids and an address to connect to, then exchange byte payloads by
 * broadcast or unicast, take or release a lock and request history sync. Results and incoming data
 * arrive on the IWhiteboardObserver set through setWhiteboardObserver.
 */
package com.synevel.maxme.nativeimp;

public class WhiteboardJNI {
    private static final String TAG = "WhiteboardJNI";

    public interface IWhiteboardObserver {

        void onSyncDataSucceed(boolean result);

        void onBroadcast(byte[] content, String msg);

        void onUnicast(byte[] content, String msg);

        void onLockNotification(String msg);

        void onUnlockNotification(String msg);

        void onLockSucceed();

        void onUnlockSucceed();

        void onHistorySyncRequest(byte[] content, String msg);

        void onError(int code);
    }

    public WhiteboardJNI() {
        initDataStreamJNI();
    }

    public native int initDataStreamJNI();

    public native void setRoomId(String roomId, String sessionId);

    public native void setUserId(String userId);

    public native int connect(String address);

    public native int broadcast(byte[] bytes);

    public native int unicast(byte[] bytes, String userId);

    public native int lock();

    public native int unlock();

    public native int requestHistorySync(String userId);

    public native void setWhiteboardObserver(IWhiteboardObserver iWhiteboardObserver);
}
