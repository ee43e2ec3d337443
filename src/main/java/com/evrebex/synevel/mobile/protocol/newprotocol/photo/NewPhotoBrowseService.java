/*
 * Handles photo browsing by passing show, scale and exit commands to the photo browse sender
 * obtained from CrcpManager. The sender's callbacks are relayed back to a PhotoBrowse.Listener.
 * init must run first: it stores the listener and registers the internal callback with the sender,
 * and without that registration no server events reach this class. Every callback checks for a
 * null listener, so events arriving with no listener set are only logged.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.photo;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.filesender.photo.OnPhotoServiceListener;
import com.evrebex.synevel.mobile.protocol.base.PhotoBrowse;
import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;

/**
 * 新版本看图协议
 */
public class NewPhotoBrowseService implements PhotoBrowse.Service {
    private static final String TAG = "NewPhotoBrowseService";

    /**
     * Set only by init. Each later init replaces it, and the same internal callback is registered
     * with the sender again.
     */
    private PhotoBrowse.Listener mListener;

    @Override
    public void init(PhotoBrowse.Listener callback) {
        CLog.d(TAG, "init PhotoBrowseService");
        mListener = callback;
        CrcpManager.getInstance().getPhotoBrowseSender().init(mOnPhotoServiceListener);
    }

    @Override
    public void sendExitPhotoCommand() {
        CLog.d(TAG, "sendExitPhotoShowCommand");
        CrcpManager.getInstance().getPhotoBrowseSender().sendExitPhotoCommand();
    }

    /**
     * The three values are passed to the sender unchanged and in the same order. Only the log
     * labels differ from the parameter names.
     */
    @Override
    public void sendPhotoScaleCommand(double angle, double rate, double x) {
        CLog.d(TAG, "sendPhotoScaleCommand centerX:"+angle+"/centerY:"+rate
                + "/scale:"+ x);
        CrcpManager.getInstance().getPhotoBrowseSender()
                .sendPhotoScaleCommand(angle, rate, x);
    }

    /**
     * showRate is logged as maxZoomIn and becomes the sender's last argument after host, port and
     * url.
     */
    @Override
    public void sendPhotoShowCommand(String host, int port, String url, int loadTime, double showRate) {
        CLog.d(TAG, "request photo show,ip:"+host+",port:"+port+",uri:"+url + ",maxZoomIn:"+showRate);
        CrcpManager.getInstance().getPhotoBrowseSender()
                .sendPhotoShowCommand(host,port,url, showRate);
    }

    /**
     * Created once per service object, so repeated init calls register the same instance.
     */
    private OnPhotoServiceListener mOnPhotoServiceListener
            = new OnPhotoServiceListener() {
        @Override
        public void onExitPhotoByServer() {
            CLog.i(TAG, "Photo onExitPhotoByServer");
            if (mListener != null) {
                mListener.onExitPhotoByServer();
            }
        }

        // Progress is only logged. The listener gets no progress callback.
        @Override
        public void onLoadProgress(int i) {
            CLog.i(TAG, "Photo onLoadProgress");
        }

        @Override
        public void onOutOfRange(int i) {
            // The out-of-range code is logged and passed through unchanged.
            CLog.i(TAG, "Photo onOutOfRange:"+i);
            if (mListener != null) {
                mListener.onOutOfRange(i);
            }
        }

        @Override
        public void onPhotoFail() {
            CLog.i(TAG, "Photo onPhotoFail");
            if (mListener != null) {
                mListener.onPhotoFail();
            }
        }

        @Override
        public void onPhotoSuccess() {
            CLog.i(TAG, "Photo onPhotoSuccess");
            if (mListener != null) {
                mListener.onPhotoSuccess();
            }
        }

        @Override
        public void onScale(double angle, double rate, double centerX) {
            CLog.i(TAG, "Photo onScale");
            if (mListener != null) {
                mListener.onScale(angle, rate,centerX);
            }
        }
    };
}
