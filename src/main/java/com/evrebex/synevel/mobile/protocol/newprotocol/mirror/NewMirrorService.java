/*
 * Drives screen mirroring for Mirror.Service. sendStartMirrorCommand fetches the video sender
 * controller for the current CRCP session, registers a VideoSenderListener and starts playback;
 * sendStopMirrorCommand tears that controller down. Two callback paths feed the Mirror.Listener
 * given in init. One carries data-controller events from DataSource (buffer feedback, resolution
 * change, start) and is hooked up in the constructor. The other carries session events from the
 * video sender (error, teardown, TCP info). keepAspectRatio and stop have an effect only after a
 * start has stored a controller.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.mirror;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.crcp.video.sender.VideoSenderController;
import com.evrebex.synevel.crcp.video.sender.VideoSenderListener;
import com.evrebex.synevel.mobile.protocol.base.Mirror;
import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;
import com.evrebex.synevel.mobile.protocol.newprotocol.mirror.projection.DataController;
import com.evrebex.synevel.mobile.protocol.newprotocol.mirror.projection.DataSource;

public class NewMirrorService implements Mirror.Service {
    /**
     * Null until sendStartMirrorCommand runs. Each start replaces it, and stop tears it down but
     * leaves the reference in place.
     */
    private VideoSenderController mVideoSenderController;
    private static final String TAG = "NewMirrorService";
    private Mirror.Listener mListener;

    /**
     * Field initializers run before the constructor body, so this is non-null when the constructor
     * passes it to DataSource.
     */
    private DataController.OnDataControlerListener mOnDataControlerListener = new DataController.OnDataControlerListener() {

        @Override
        public void onBufferCountFeedback(int diff) {
            if (mListener != null) {
                mListener.onBufferCountFeedback(diff);
            }
        }

        @Override
        public void onResolutionChange(int width, int height) {
            CLog.i(TAG, "NewMirrorService onResolutionChange" + width + "/" + height);
            if (mListener != null) {
                mListener.onResolutionChange(width, height);
            }
        }

        @Override
        public void onStart() {
            // Each onStart spawns a fresh thread, so onMirrorSuccess runs off the caller's thread
            // and the listener must handle its own thread handoff.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMirrorSuccess();
                    }
                }
            }).start();
        }
    };

    public NewMirrorService(){
        DataSource.getInstance().setDataControllerListener(mOnDataControlerListener);
    }

    @Override
    public void init(Mirror.Listener listener) {
        mListener = listener;
    }

    @Override
    public void keepAspectRatio(boolean b) {
        CLog.i(TAG, "video sender keepAspectRatio ");
        if (mVideoSenderController != null) {
            mVideoSenderController.keepAspectRatio(b);
        }
    }

    @Override
    public void sendOrientationChangeCommand(int orientation, int extra) {

    }

    @Override
    public void sendStartMirrorCommand() {
        // The session id is read at call time, so a CRCP session should already be open when
        // mirroring starts.
        mVideoSenderController = CrcpManager.getInstance().getMirrorSender().getController(CrcpManager.getInstance().getSessionId());
        // The listener is set before play(0), so callbacks that starting playback triggers have a
        // listener to reach.
        CrcpManager.getInstance().getMirrorSender().setListener(mVideoSenderListener);

        CLog.i(TAG, "video sender controller tear down");
        mVideoSenderController.play(0);
    }

    @Override
    public void sendStopMirrorCommand() {
        CLog.i(TAG, "video sender controller ");
        if (mVideoSenderController != null) {
            mVideoSenderController.teardown();
        }
    }

    /**
     * Declared after the constructor but still initialized before it runs, like every field
     * initializer.
     */
    private VideoSenderListener mVideoSenderListener = new VideoSenderListener() {
        @Override
        public void onError(String sessionId, int code) {
            CLog.i(TAG, "mirror fail" + code);
            if (mListener != null) {
                mListener.onMirrorFail();
            }
        }

        @Override
        public void onPause(String sessionId) {
            // Pause, play and resume are only logged and never reach mListener.
            CLog.i(TAG, "mirror pause");
        }

        @Override
        public void onPlay(String sessionId) {
            CLog.i(TAG, "mirror play");
        }

        @Override
        public void onResume(String sessionId) {
            CLog.i(TAG, "mirror resume");
        }

        @Override
        public void onTcpInfoNotify(String sessionId, int tcpInfo, int extra1, int extra2, int extra3) {
            // Only tcpInfo is forwarded and the three extras are dropped; mListener is called
            // directly, so init must have run before mirroring starts.
            mListener.onNotifyTcpInfo(tcpInfo);
        }

        @Override
        public void onTeardown(String sessionId) {
            CLog.i(TAG, "mirror tear down");
            if (mListener != null) {
                mListener.onMirrorExitByServer();
            }
        }
    };
}
