/*
 * Runs a remote control session over the session id held by CrcpManager. It plays the mirrored
 * video stream, sends touch input through a TouchEncoder and exchanges control commands as Events
 * through EventManager. The constructor wires the receiver listener, the decoder controller and
 * the event listener, so frames and events can arrive as soon as it returns. Outgoing requests are
 * Events with fixed ids. Incoming events of type 1 are mapped by id to RemoteControl.Listener
 * callbacks, and decoded frames reach the same listener through DecoderController.receiveData.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.crcp.video.receiver.IDecoderController;
import com.evrebex.synevel.crcp.video.receiver.MirrorReceiver;
import com.evrebex.synevel.crcp.video.receiver.RendererDescription;
import com.evrebex.synevel.crcp.video.receiver.VideoReceiverListener;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.RemoteControl;
import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;
import com.evrebex.synevel.mobile.protocol.newprotocol.event.Event;
import com.evrebex.synevel.mobile.protocol.newprotocol.event.EventManager;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder.ScreenUtil;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder.VideoFrame;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.mirror.DecoderFactory;
import com.evrebex.synevel.remotetouchclient.ITouchListener;
import com.evrebex.synevel.remotetouchclient.RemoteTouchClient;
import com.evrebex.synevel.remotetouchclient.TouchEncoder;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;

public class RemoteControlService implements RemoteControl.Service {
    private static final String TAG = "RemoteControlService";

    /**
     * Registered with DecoderFactory in the constructor. Video data arriving for the mirror stream
     * reaches this service through it.
     */
    private DecoderController mDecoderController;
    /**
     * Fetched in the constructor and fetched again in onStart, so it follows the session id
     * current at start. The touch senders skip input while it is null.
     */
    private TouchEncoder mTouchEncoder;
    private RemoteTouchClient mRemoteTouchClient;
    private MirrorReceiver mMirrorReceiver;

    private RemoteControl.Listener mListener;

    /**
     * The receiver listener is attached here, before onStart calls playFrom, so the first onPlay
     * is not missed. Each new instance registers one more event listener with EventManager.
     */
    public RemoteControlService(){
        mRemoteTouchClient = CrcpManager.getInstance().getRemoteTouchClient();
        mMirrorReceiver = CrcpManager.getInstance().getMirrorReceiver();
        mMirrorReceiver.setListener(mVideoReceiverListener);
        mDecoderController = new DecoderController();
        mTouchEncoder = mRemoteTouchClient.getEncoder(CrcpManager.getInstance().getSessionId());
        DecoderFactory.getInstance().setDecoderController(mDecoderController);
        EventManager.getInstance().registerListener(mOnEventListener);
    }

    private VideoReceiverListener mVideoReceiverListener = new VideoReceiverListener() {
        @Override
        public void onError(String s, int errorCode) {
            CLog.i(TAG,"rec onError: "+s+"/"+errorCode);
        }

        @Override
        public void onPause(String s) {
            CLog.i(TAG,"rec onPause: "+s);
        }

        @Override
        public void onPlay(String s) {
            // Once playback begins, a key frame is requested from the session, so decoding can
            // start without waiting for the sender's next one.
            CLog.i(TAG,"rec onPlay: "+s);
            mMirrorReceiver.getController().requestKeyFrameFrom(CrcpManager.getInstance().getSessionId());
        }

        @Override
        public void onTeardown(String s) {
            CLog.i(TAG,"rec onTeardown: "+s);
        }
    };

    private EventManager.OnEventListener mOnEventListener = new EventManager.OnEventListener() {
        @Override
        public void onEvent(Event event) {
            // Only type 1 events are handled. All others are ignored.
            if (event.getType() == 1) {
                parseRemoteControlEvent(event);
            }
        }
    };

    /**
     * For sessions that CrcpManager reports as old version, the control request (id 100) is sent
     * as soon as onStart runs. Other sessions get no automatic request here.
     */
    private void compatNewRemoteControl() {
        if (CrcpManager.getInstance().isOldVersionRemote(CrcpManager.getInstance().getSessionId())) {
            requestRemoteControl();
        }
    }

    /**
     * Codes come from the touch listener in onStart: -1 on error, 0 on start, 1 on stop.
     */
    private void onRemoteControlResult(int result) {

        if (mListener != null) {
            mListener.onRemoteControlResult(result);
        }
    }

    private void parseRemoteControlEvent(Event event) {
        CLog.i(TAG, "parseRemoteControlEvent : " + event.toString());
        // Ids map as follows: 200 success, 201 occupied, 202 replaced, 203 fail, 209 volume
        // result, 210 features. For 201, 202, 209 and 210 the event body is passed on unchanged.
        // Any other id is ignored.
        switch (event.getId()) {
            case 200:
                if (mListener != null) {
                    mListener.onRemoteControlSuccess();
                }
                break;
            case 201:
                if (mListener != null) {
                    mListener.onRemoteControlOccupied(event.getBody());
                }
                break;
            case 203:
                if (mListener != null) {
                    mListener.onRemoteControlFail();
                }
                break;
            case 202:
                if (mListener != null) {
                    // The encoder is reset only when a listener is set, and always before the
                    // replace callback runs.
                    if (mTouchEncoder != null) {
                        mTouchEncoder.reset();
                    }
                    mListener.onRemoteControlReplace(event.getBody());
                }
                break;

            case 209:
                if (mListener != null) {
                    mListener.onVolumeResult(event.getBody());
                }
                break;

            case 210:
                if (mListener != null) {
                    mListener.onRemoteControlFeatures(event.getBody());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void init(RemoteControl.Listener callback) {
        mListener = callback;
    }

    /**
     * Order matters here. Mirror playback starts, the encoder is refreshed for the current
     * session, the touch listener is installed, and only then may the compatibility request go
     * out, so touch results from that request already reach onRemoteControlResult.
     */
    @Override
    public void onStart() {
        String sessionId = CrcpManager.getInstance().getSessionId();
        CLog.i(TAG,"mirror play from "+sessionId);
        mMirrorReceiver.getController().playFrom(sessionId,0);
        mTouchEncoder = mRemoteTouchClient.getEncoder(sessionId);
        mRemoteTouchClient.setListener(new ITouchListener() {

            @Override
            public void onError(String s, int errorCode) {
                CLog.i(TAG,"remote touch error:"+errorCode);
                onRemoteControlResult(-1);
            }

            @Override
            public void onStart(String s, boolean success) {
                CLog.i(TAG,"remote touch has started : isSucceed"+success);
                onRemoteControlResult(0);
            }

            @Override
            public void onStop(String s) {
                CLog.i(TAG,"remote touch has stoped");
                onRemoteControlResult(1);
            }

        });
        compatNewRemoteControl();
    }

    /**
     * Only the mirror stream is torn down. Touch input is stopped separately through stopTouch.
     */
    @Override
    public void onStop() {
        CLog.i(TAG,"mirror tear down from "+CrcpManager.getInstance().getSessionId());
        mMirrorReceiver.getController().teardownFrom(CrcpManager.getInstance().getSessionId());
    }

    @Override
    public void requestForceRemoteControl() {
        // Every request here uses new Event(1, 1, id, body) and differs only by id: 107 forced
        // control, 100 control, 108 set volume, 109 query volume, 101 exit, 102 back, 103 home,
        // 104 progress, 105 mark, 106 sidebar. The features request instead uses 2 as its first
        // value with id 120.
        Event event = new Event(1, 1, 107, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void requestRemoteControl() {
        Event event = new Event(1, 1, 100, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void requestRemoteControlFeatures() {
        Event event = new Event(2, 1, 120, null);
        CLog.d(TAG, "onRemoteControlFeatures " + event.toString());
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void requestSetSysVolume(int volume) {
        // For volume 30 the body becomes {"volume":30}, which is sent with id 108.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("volume", Integer.valueOf(volume));
        String volumeStr = jsonObject.toString();
        CLog.i(TAG,"requestSetSysVolume volumeStr "+volumeStr);
        Event event = new Event(1, 1, 108, volumeStr);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void requestSysVolume() {
        Event event = new Event(1, 1, 109, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void sendBackEvent() {
        Event event = new Event(1, 1, 102, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void sendHomeEvent() {
        Event event = new Event(1, 1, 103, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void sendProgressEvent() {
        Event event = new Event(1, 1, 104, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void sendRemoteControlExit() {
        Event event = new Event(1, 1, 101, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void sendSidebarEvent() {
        Event event = new Event(1, 1, 106, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void sendMarkEvent() {
        Event event = new Event(1, 1, 105, null);
        EventManager.getInstance().sendEvent(event);
    }

    @Override
    public void sendPointDown(float x, float y, int i) {
        // Coordinates and the int argument go unchanged to the encoder's absolute multi-touch
        // calls. Input is dropped while no encoder is set.
        if (mTouchEncoder != null) {
            mTouchEncoder.absPointDownMT(x, y, i);
        }
    }

    @Override
    public void sendPointMove(float x, float y, int i) {
        if (mTouchEncoder != null) {
            mTouchEncoder.absPointMoveMT(x, y, i);
        }
    }

    @Override
    public void sendPointUp(float x, float y, int i) {
        if (mTouchEncoder != null) {
            mTouchEncoder.absPointUpMT(x, y, i);
        }
    }

    @Override
    public void startTouch() {
        CLog.i(TAG,"start remote touch"+CrcpManager.getInstance().getSessionId());
        mRemoteTouchClient.start(CrcpManager.getInstance().getSessionId());
    }

    @Override
    public void stopTouch() {
        CLog.i(TAG,"stop remote touch"+CrcpManager.getInstance().getSessionId());
        mRemoteTouchClient.stop(CrcpManager.getInstance().getSessionId());
    }

    /**
     * An inner class, so receiveData can reach the outer service's listener.
     */
    private class DecoderController implements IDecoderController {

        private static final String TAG = "DecoderController";

        @Override
        public RendererDescription getResolution() {
            // The device's real screen size is read on every call and reported as the renderer
            // resolution.
            RendererDescription description = new RendererDescription();
            description.width = ScreenUtil.getRealWidth(ClientManager.getInstance().getContext());
            description.height = ScreenUtil.getRealHeight(ClientManager.getInstance().getContext());
            return description;
        }

        @Override
        public void keepAspectRatio(boolean keep) {
            CLog.i(TAG,"keepAspectRatio: "+keep);
        }

        @Override
        public void onNotifyTcpInfo(int i, int i2, int i3, int i4) {

        }

        @Override
        public void receiveData(ByteBuffer data, long timestamp) {
            // Null buffers are logged and dropped. After this point mListener is used without a
            // null check, so init must run before the first frame arrives.
            if (data == null) {
                CLog.i(TAG,"receiveData: null");
                return;
            }
            VideoFrame videoFrame = new VideoFrame();
            // The length is taken from limit(), not remaining(). For example, a buffer with limit
            // 4096 gives a frame length of 4096, whatever its position.
            videoFrame.setLength(data.limit());
            videoFrame.setData(data);
            videoFrame.setTimeStamp(timestamp);
            mListener.onReceiveData(videoFrame);
        }

        @Override
        public void teardown() {
            CLog.i(TAG,"teardown: ");
        }
    }

}
