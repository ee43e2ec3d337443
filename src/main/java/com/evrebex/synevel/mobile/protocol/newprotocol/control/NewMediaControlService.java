/*
 * Bridges MediaControl.Service to the media-play sender held by CrcpManager. Each send method logs
 * and then forwards its arguments unchanged. init passes the sender one OnMediaPlayListener
 * adapter, which relays the server's media callbacks to the MediaControl.Listener. Every relay
 * checks that listener for null, so callbacks that arrive before init, or after a null listener is
 * set, are dropped after logging.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.control;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.filesender.media.OnMediaPlayListener;
import com.evrebex.synevel.mobile.protocol.base.MediaControl;
import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;

public class NewMediaControlService implements MediaControl.Service {
    private static final String TAG = "NewMediaControlService";
    /**
     * Set only by init, and read by every relay in the adapter below.
     */
    private MediaControl.Listener mListener;

    /**
     * Created once with this instance, so repeated init calls hand the sender the same adapter
     * object.
     */
    private OnMediaPlayListener mOnMediaPlayListener = new OnMediaPlayListener() {
        @Override
        public void onExitMediaByServer() {
            CLog.w(TAG, "Media onExitMediaByServer");
            if(mListener!= null){
                mListener.onExitMediaByServer();
            }
        }

        @Override
        public void onMediaFail() {
            CLog.d(TAG, "Media onMediaFail");
            if(mListener!= null){
                mListener.onMediaFail();
            }
        }

        @Override
        public void onMediaPause() {
            CLog.d(TAG, "Media onMediaPause");
            if(mListener!= null){
                mListener.onMediaPause();
            }
        }

        @Override
        public void onMediaPlay() {
            CLog.d(TAG, "Media onMediaPlay:");
            if(mListener!= null){
                mListener.onMediaPlay();
            }
        }

        @Override
        public void onMediaPlayTime(int time) {
            // Negative times are dropped without a log line: for example, -1 never reaches the
            // listener, but 0 does.
            if(time<0){
                return;
            }
            if(mListener!= null){
                mListener.onMediaPlayTime(time);
            }
        }

        @Override
        public void onMediaSuccess() {
            CLog.d(TAG, "Media onMediaSuccess");
            if(mListener!= null){
                mListener.onMediaSuccess();
            }
        }

        @Override
        public void onOutOfRange(int value) {
            // The value is only logged, because the listener's onOutOfRange takes no argument.
            CLog.e(TAG, "Media onOutOfRange:" + value);
            if(mListener!= null){
                mListener.onOutOfRange();
            }
        }

    };

    @Override
    public void init(MediaControl.Listener listener) {
        mListener = listener;
        // init must run before server media callbacks can reach mListener; calling it again
        // replaces the listener and registers the same adapter again.
        CrcpManager.getInstance().getMediaPlaySender().init(mOnMediaPlayListener);
    }

    @Override
    public void sendChangeVolumeCommand(int volume) {
        CLog.d(TAG, "sendChangeVolumeCommand");
        CrcpManager.getInstance().getMediaPlaySender().sendChangeVolumeCommand(volume);
    }

    @Override
    public void sendExitMediaCommand() {
        CLog.d(TAG, "sendExitMediaShowCommand");
        CrcpManager.getInstance().getMediaPlaySender().sendExitMediaCommand();
    }

    @Override
    public void sendMediaPauseCommand() {
        CLog.d(TAG, "sendMediaPauseCommand");
        CrcpManager.getInstance().getMediaPlaySender().sendMediaPauseCommand();
    }

    @Override
    public void sendMediaProgressCommand(double progress) {
        // No separator is added, so a progress of 0.5 logs as "sendMediaProgressCommand0.5".
        CLog.d(TAG, "sendMediaProgressCommand" + progress);
        CrcpManager.getInstance().getMediaPlaySender().sendMediaProgressCommand(progress);
    }

    @Override
    public void sendMediaShowCommand(String ip, int httpPort, String uri, String name, int mediaType) {
        CLog.d(TAG, "sendMediaShowCommand ip:" + ip + "/port:" + httpPort + "/uri:" + uri + "/name:" + name + "/type:" + mediaType);

            // Arguments go to the sender unchanged, with no range or null checks at this level.
            CrcpManager.getInstance().getMediaPlaySender().sendMediaShowCommand(ip, httpPort, uri, name, mediaType);
    }

    @Override
    public void sendMediaStartCommand() {
        CLog.d(TAG, "sendMediaStartCommand");
        CrcpManager.getInstance().getMediaPlaySender().sendMediaStartCommand();
    }
}
