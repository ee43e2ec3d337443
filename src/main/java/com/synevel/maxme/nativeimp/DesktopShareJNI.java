/*
 * Java binding for native desktop sharing. It starts and stops local sharing, subscribes a remote
 * share into a SurfaceView, and reads statistics and dump status per stream id. The constructor
 * runs initDesktopShareJNI, and events arrive through the IDesktopShareObserver passed to
 * setDesktopShareObserver. mActiveId is the only state held on the Java side.
 */
package com.synevel.maxme.nativeimp;

import android.view.SurfaceView;

public class DesktopShareJNI {
    private final static String TAG = "DesktopShareJNI";

    public interface IDesktopShareObserver {
        void onDesktopShareEnabled(String userId, boolean enabled);
        void onActiveDesktopFirstFrameRender(int streamId);
        void onDesktopShareSuspend(int streamId, boolean enabled);
        void onDesktopFirstFrameRendered(String userId);
        void onActiveDesktopRenderSizeChanged(int streamId, int width, int height);
    }
    public native void setDesktopShareObserver(IDesktopShareObserver observer);

    public native int startDesktopShare();
    public native int stopDesktopShare();
    public native boolean isDesktopSharing();
    public native int subscribeRemoteDesktopShare(SurfaceView surfaceView);
    public native int removeSubscribeDesktopShare(int streamId);
    public native String getDesktopShareSendStatistics();
    public native String getDesktopShareReceiveStatistics();
    public native void setDumpStatus(int streamId, boolean recording);
    public native boolean getDumpStatus(int streamId);

    public native int initDesktopShareJNI();

    public DesktopShareJNI(){
        initDesktopShareJNI();
    }

    /**
     * Starts at -1, before any id is stored. getActiveId returns whatever setActiveId last stored.
     */
    private int mActiveId = -1;

    private void setActiveId(int id) {
        mActiveId = id;
    }

    public int getActiveId(){
        return mActiveId;
    }
}
