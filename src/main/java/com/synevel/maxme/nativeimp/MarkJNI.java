/*
 * Java binding for a native data channel. It connects to a session, broadcasts byte payloads or
 * unicasts them to one user, takes and releases a lock, and requests history sync. The constructor
 * runs initDataStreamJNI, and finalize calls freeNative when the object is collected. Connection
 * state, received data, lock notices, sync progress and error codes come back through the
 * IMarkObserver passed to setWhiteboardObserver.
 */
package com.synevel.maxme.nativeimp;

public class MarkJNI {
    private final static String TAG = "MarkJNI";

    public interface IMarkObserver {
        void onConnected();
        void onReconnecting();
        void onDisconnected();
        void onBroadcast(byte[] data, String userId);
        void onUnicast(byte[] data, String userId);
        void onLockNotification(String userId);
        void onUnlockNotification(String userId);
        void onLockSucceed();
        void onUnlockSucceed();
        void onHistorySyncRequest(byte[] data, String userId);
        void onSyncDataSucceed(boolean finished);
        void onError(int errorCode);
    }
    public native void setWhiteboardObserver(IMarkObserver markObserver);
    public native int broadcast(byte[] data);
    public native int connect(String sessionId);
    public native int disConnect();
    public native int unicast(byte[] data, String userId);
    public native int lock();
    public native int unlock();
    public native int requestHistorySync(String userId);

    public native int initDataStreamJNI();
    public native void freeNative();

    public native void setRoomId(String sessionId, String roomId);
    public native void setUserId(String userId);
    /**
     * Takes the user, session and room ids together, the same values that setUserId and setRoomId
     * set separately.
     */
    public native void reConnect(String userId, String sessionId, String roomId);

    public MarkJNI(){
        initDataStreamJNI();
    }

    /**
     * Native state is released only when the garbage collector finalizes this object, at a time
     * the program does not control.
     */
    @Override
    protected void finalize() {
        freeNative();
    }
}
