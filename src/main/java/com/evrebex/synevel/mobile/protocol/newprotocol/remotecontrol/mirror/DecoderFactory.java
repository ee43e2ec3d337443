/*
 * Holds one lazily created shared instance that answers mirror video requests by passing the
 * stored decoder controller back through the request's callback. It also reports the supported
 * codecs as a fixed JSON string. setDecoderController has to run before requestMirrorVideo, or the
 * callback gets null. The request's device id, encoder name, aspect flag and mode are only logged.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.mirror;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.crcp.video.receiver.IDecoderController;
import com.evrebex.synevel.crcp.video.receiver.IDecoderFactory;
import com.evrebex.synevel.crcp.video.receiver.ResponsMirror;

public class DecoderFactory implements IDecoderFactory {

    private static final String TAG = "DecoderFactory";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DecoderFactory sInstance;

    public static DecoderFactory getInstance() {
        if (sInstance == null) {
            synchronized (DecoderFactory.class) {
                // Second check under the lock, so two threads that both passed the first check
                // still create only one instance.
                if (sInstance == null) {
                    sInstance = new DecoderFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null until setDecoderController runs. It is read without a lock by requestMirrorVideo.
     */
    private IDecoderController mDecoderController;

    /**
     * 发起屏幕镜像请求
     *
     * @param deviceId     设备id
     * @param encoderName  编码名称
     * @param isKeepAspRatio 是否保持宽高比
     * @param mode         连接方式
     * @param responsMirror 请求结果回调
     */
    @Override
    public void requestMirrorVideo(final String deviceId, final String encoderName, boolean isKeepAspRatio, int mode, final ResponsMirror responsMirror) {
        // Calls toString on the callback, so a null responsMirror throws here before notify is
        // reached.
        CLog.i(TAG, "requestMirrorVideo: " +
                        "deviceId=" + deviceId + ", encoderName" + encoderName +
                        ", isKeepAspRatio=" + isKeepAspRatio + ", mode=" + mode +
                        ", responsMirror=" + responsMirror.toString()
        );
        // Synchronous, on the caller's thread, with whatever controller is stored at this moment.
        responsMirror.notify(mDecoderController);
    }

    public void setDecoderController(IDecoderController decoderController) {
        mDecoderController = decoderController;
    }

    /**
     * 获取解码器支持的格式
     */
    @Override
    public String getDecoderList() {
        // One "codec" array holding only "h264".
        return "{\"codec\": [\"h264\"]}";
    }

}
