package com.evrebex.synevel.crcp.video.receiver;

import com.evrebex.synevel.crcp.Service;

/**
 * @class MirrorReceiver
 * @brief Extend the the video Receiing service in JNI Server-layer
 */
public class MirrorReceiver extends Service {

    static {
        // Loaded when the class initializes, so the native methods below resolve before any
        // instance is built.
        System.loadLibrary("mirror_video_android");
    }

    /**
     * Video Receiver Controller
     */
    private VideoReceiverController controller;

    /**
     * Constructer
     *
     * @param decoderFactory interface
     */
    public MirrorReceiver(IDecoderFactory decoderFactory) {
        super(decoderFactory);
    }

    /**
     * Create MirroeReceiver
     *
     * @param args Objects
     * @return long instance
     */
    @Override
    protected long createNativeInstance(Object... args) {
        // Expects the first argument to be an IDecoderFactory; another type throws
        // ClassCastException and an empty array throws ArrayIndexOutOfBoundsException.
        return nativeCreateMirrorReceiver((IDecoderFactory) args[0]);
    }

    /**
     * Get Video Receiver Controller
     *
     * @return VideoReceiverController instance
     */
    public VideoReceiverController getController() {
        // Each call asks the native layer; the result is not cached here.
        return nativeGetController();
    }

    /**
     * Get Service Name
     *
     * @return service name.
     */
    public String getServiceName() {
        return nativeGetServiceName();
    }

    /**
     * Based on the transmission and reception protocol
     */
    public native void inClientUse();

    /**
     * Destroy MirrorReceiver
     */
    @Override
    public void releaseNativeInstance() {
        destroyMirrorReceiver();
    }

    /**
     * @param listener Set callback
     */
    public void setListener(VideoReceiverListener listener) {
        nativeSetListener(listener);
    }

    // JNI
    private native long nativeCreateMirrorReceiver(IDecoderFactory decoderFactory);

    private native VideoReceiverController nativeGetController();

    private native String nativeGetServiceName();

    private native void nativeSetListener(VideoReceiverListener listener);

    private native void destroyMirrorReceiver();
}
