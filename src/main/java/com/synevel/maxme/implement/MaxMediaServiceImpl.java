/*
 * Wraps a native media engine, reached through the singleton MediaEngineJNI.JNI_ENGINE, behind the
 * MaxMediaService interface for Android. Calls for camera, audio, video, desktop share, frame
 * input and statistics are passed to the engine's audio, video and desktop sub-objects, and their
 * integer codes are returned. Alongside those calls it keeps every SurfaceViewRenderer it is given
 * in maps keyed by preview id, remote uid and active-video id, and it releases a renderer when
 * that renderer is replaced, unsubscribed or cleared. Events from native code reach three observer
 * objects, which are attached in the constructor; they log each event, turn integer codes into
 * enum constants by ordinal and pass the result to one IMediaEventListener or to the H.264 source
 * listener. A phone-call listener, also registered in the constructor, turns call start and call
 * end into interruption begin and end on the conference manager, and deInit unregisters it.
 */
package com.synevel.maxme.implement;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;

import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.MaxMediaService;
import com.synevel.maxme.MediaEngineOption;
import com.synevel.maxme.nativeimp.AudioJNI;
import com.synevel.maxme.nativeimp.DesktopShareJNI;
import com.synevel.maxme.nativeimp.LoggingJNI;
import com.synevel.maxme.nativeimp.MediaEngineJNI;
import com.synevel.maxme.nativeimp.VideoJNI;

import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.Logging;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;
import org.webrtc.voiceengine.WebRtcAudioManager;

/**
 * The class extends PhoneStateListener but does not override its callbacks itself; call-state
 * handling is done by the separate anonymous listener field, and that field is what gets
 * registered with the TelephonyManager.
 */
@SuppressWarnings("unused")
public class MaxMediaServiceImpl extends PhoneStateListener implements MaxMediaService {
    /**
     * Tag passed to every LoggingJNI call in this class, so all of its log lines can be filtered
     * together.
     */
    private final static String TAG = "MediaEngine";
    /**
     * Engine options given at construction; the constructor passes the same object to
     * initMediaEngine.
     */
    private final MediaEngineOption mOptions;

    private Context mContext;
    /**
     * Serializes initVideoRendererContext, addLocalVideo and removeLocalVideo against one another;
     * it is protected so that a subclass can take the same lock.
     */
    protected final Object mViewLock = new Object();


    /**
     * Single receiver for audio, video and desktop-share events; while it is null, every observer
     * callback logs the event (or skips it silently) and drops it.
     */
    private IMediaEventListener mMediaEventListener;

    /**
     * Receives only the external H.264 quality reports; registerExternalH264SourceListener sets it
     * and unRegisterExternalH264SourceListener clears it to null.
     */
    private IExternalH264SourceListener mExternalH264SourceListener;
    /**
     * At most one desktop-share renderer is held at a time; addRemoteDesktopRender releases a
     * different earlier one before replacing it.
     */
    private SurfaceViewRenderer mDesktopRenderer;
    /**
     * Local preview renderers keyed by the activeId given to addLocalVideo.
     */
    private ConcurrentHashMap<Integer, SurfaceViewRenderer> mPreviewRenderers = new ConcurrentHashMap<>();
    /**
     * Remote renderers keyed by the uid string given to addRemoteVideo; a value stays here until
     * removeRemoteVideo, replacement or releaseAllRenderers releases it.
     */
    private ConcurrentHashMap<String, SurfaceViewRenderer> mRemoteVideoRenderers = new ConcurrentHashMap<>();
    /**
     * Active-video renderers keyed by the id that the engine reports through getActiveId after a
     * successful subscribe.
     */
    private ConcurrentHashMap<Integer, SurfaceViewRenderer> mActiveVideoRenderers = new ConcurrentHashMap<>();
    /**
     * Facing of the last camera switch that succeeded; it starts at front, changes only when the
     * engine returns OK, and releaseAllRenderers resets it to front.
     */
    private int mCurrentCameraIndex = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Turns a uid string into an int key for mActiveVideoRenderers, so "12" gives 12 while "abc"
     * or null is logged and gives -1.
     */
    private int tryParse(String uid) {
        int id;

        try {
            id = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            LoggingJNI.e(TAG, "can't parse " + uid + " to int");
            return -1;
        }

        return id;
    }

    /**
     * Order inside the body: native logging is hooked first, then the engine is initialized, then
     * the three observers are attached, so events raised after initialization reach this object;
     * phone-call listening starts last.
     */
    public MaxMediaServiceImpl(Context context, MediaEngineOption option) {
        mContext = context;
        mOptions = option;

        // loggingJNI is declared further down, but field initializers run before the constructor
        // body, so it is already non-null here and WebRTC log messages at info level and above go
        // through it.
        Logging.injectLoggable(loggingJNI, Logging.Severity.LS_INFO);

        MediaEngineJNI.JNI_ENGINE.initMediaEngine(context, option);
        MediaEngineJNI.JNI_ENGINE.audio().setAudioObserver(mAudioObserver);
        MediaEngineJNI.JNI_ENGINE.video().setVideoObserver(mVideoObserver);
        MediaEngineJNI.JNI_ENGINE.desktopShare().setDesktopShareObserver(mDesktopShareObserver);

        // getSystemService can return null where no telephony service exists; in that case
        // call-state listening is skipped and telephonyManager stays null, which deInit also
        // checks.
        telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // Registers the anonymous listener field, not this object, for call-state changes
            // only.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public int selectCamera(int index) {
        LoggingJNI.d(TAG, "begin to select camera to index: " + index);
        int ret = MediaEngineJNI.JNI_ENGINE.video().switchCamera(index);
        if (ret == MaxErrorCode.OK.intValue()) {
            mCurrentCameraIndex = index;
            LoggingJNI.d(TAG, "select camera to index done: " + index);
        } else
            LoggingJNI.d(TAG, "select cam to index: " + index + " error:" + ret);
        return ret;
    }

    @Override
    public int switchCamera() {
        LoggingJNI.d(TAG, "switch camera");
        int index = (mCurrentCameraIndex == Camera.CameraInfo.CAMERA_FACING_FRONT) ?
                Camera.CameraInfo.CAMERA_FACING_BACK :
                Camera.CameraInfo.CAMERA_FACING_FRONT;
        int ret = MediaEngineJNI.JNI_ENGINE.video().switchCamera(index);
        if (ret == MaxErrorCode.OK.intValue()) {
            mCurrentCameraIndex = index;
        } else
            LoggingJNI.d(TAG, "switch cam error:" + ret);
        return ret;
    }

    @Override
    public boolean isFrontCamera() {
        return mCurrentCameraIndex == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void subscribeActiveVideo(final SurfaceView view,
                                     final Resolution qualityPerfer,
                                     final SubscribeCallback cb) {
        LoggingJNI.d(TAG, "subscribeActiveVideo quality:" + qualityPerfer);
        final SurfaceViewRenderer renderer = (SurfaceViewRenderer) view;
        int ret = MediaEngineJNI.JNI_ENGINE.video().subscribeActiveVideo(view, qualityPerfer.getValue());

        int id = -1;

        if (ret == 0) {
            // The id is read from the engine right after the subscribe succeeds, and the renderer
            // is stored under it so that unsubscribeActiveVideo and setVideoOutputStretch can find
            // it later.
            id = MediaEngineJNI.JNI_ENGINE.video().getActiveId();
            mActiveVideoRenderers.put(id, renderer);
        }

        cb.onSubscribeActiveVideo(ret, id);
    }

    @Override
    public void subscribeActiveVideo(final SurfaceView view, final Resolution qualityPerfer,
                                     final Resolution qualityLimit, final SubscribeCallback cb) {
        LoggingJNI.d(TAG, "subscribeActiveVideo quality:" + qualityPerfer + " ,minQuality:" + qualityLimit);
        final SurfaceViewRenderer renderer = (SurfaceViewRenderer) view;
        int ret = MediaEngineJNI.JNI_ENGINE.video().subscribeActiveVideo(view, qualityPerfer.getValue(), qualityLimit.getValue());

        int id = -1;

        if (ret == 0) {
            id = MediaEngineJNI.JNI_ENGINE.video().getActiveId();
            mActiveVideoRenderers.put(id, renderer);
        }

        cb.onSubscribeActiveVideo(ret, id);
    }

    @Override
    public void subscribeActiveVideoWithPreview(final SurfaceView view,
                                                final Resolution qualityPerfer,
                                                final Resolution qualityLimit,
                                                final SubscribeCallback cb) {
        LoggingJNI.d(TAG, "subscribeActiveVideoWithPreview quality:" + qualityPerfer + " ,minQuality:" + qualityLimit);
        final SurfaceViewRenderer renderer = (SurfaceViewRenderer) view;
        int ret = MediaEngineJNI.JNI_ENGINE.video().subscribeActiveVideoWithPreview(view, qualityPerfer.getValue(), qualityLimit.getValue());

        int id = -1;

        if (ret == 0) {
            id = MediaEngineJNI.JNI_ENGINE.video().getActiveId();
            mActiveVideoRenderers.put(id, renderer);
        }
        cb.onSubscribeActiveVideo(ret, id);
    }

    @Override
    public int unsubscribeActiveVideo(int activeId) {
        LoggingJNI.d(TAG, "unsubscribe active video, activeId:" + activeId);
        int err = MediaEngineJNI.JNI_ENGINE.video().unsubscribeActiveVideo(activeId);
        if (mActiveVideoRenderers.containsKey(activeId)) {
            SurfaceViewRenderer r = mActiveVideoRenderers.remove(activeId);
            r.release();
            LoggingJNI.v(TAG, "remove active video renderer:" + activeId);
        }
        return err;

    }

    @Override
    @Deprecated
    public void initVideoRendererContext(SurfaceViewRenderer renderer, boolean isLocal) {
        synchronized (mViewLock) {
            if (renderer != null) {
                LoggingJNI.v(TAG, "begin to init video renderer, islocal: " + isLocal);
                if (isLocal) {
                    renderer.init(MediaEngineJNI.JNI_ENGINE.getLocalEglContext(), null);
                } else {
                    renderer.init(MediaEngineJNI.JNI_ENGINE.getRemoteEglContext(), null);
                }
                LoggingJNI.v(TAG, "init video renderer, islocal:" + isLocal);
            }
        }
    }

    @Override
    @Deprecated
    public void releaseVideoRendererContext(SurfaceViewRenderer renderer) {
    }

    @Override
    public void releaseAllRenderers() {
        for (SurfaceViewRenderer r : mPreviewRenderers.values())
            r.release();
        mPreviewRenderers.clear();
        for (SurfaceViewRenderer r : mRemoteVideoRenderers.values())
            r.release();
        mRemoteVideoRenderers.clear();
        for (SurfaceViewRenderer r : mActiveVideoRenderers.values())
            r.release();
        mActiveVideoRenderers.clear();
        if (null != mDesktopRenderer) {
            mDesktopRenderer.release();
            mDesktopRenderer = null;
        }
        mCurrentCameraIndex = Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Keeps two fields so each phone call yields one interruption begin and one end. From -1/-1,
     * OFFHOOK calls begin and sets mCurrentState; the following IDLE calls end and sets mOldState,
     * after which both go back to -1. Repeated OFFHOOK reports in between are ignored, and RINGING
     * is not handled.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Calls the PhoneStateListener base implementation before the state handling.
            super.onCallStateChanged(state, phoneNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: { //空闲状态
                    if (mOldState != TelephonyManager.CALL_STATE_IDLE) {
                        LoggingJNI.d(TAG, "onCallStateChanged CALL_STATE_IDLE");
                        MediaEngineJNI.JNI_ENGINE.conferenceManager().handleInterruptionEnd();
                        mOldState = TelephonyManager.CALL_STATE_IDLE;
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {//摘机/拨号
                    if (mCurrentState != TelephonyManager.CALL_STATE_OFFHOOK) {
                        LoggingJNI.d(TAG, "onCallStateChanged CALL_STATE_OFFHOOK");
                        MediaEngineJNI.JNI_ENGINE.conferenceManager().handleInterruptionBegin();
                        mCurrentState = TelephonyManager.CALL_STATE_OFFHOOK;
                    }
                    break;
                }
            }
            // Once both an idle and an offhook state have been recorded, both fields go back to -1
            // so that the next call again produces a begin and an end. For example, IDLE, OFFHOOK,
            // IDLE from -1/-1 gives end, then begin followed by this reset, then end.
            if (mOldState == TelephonyManager.CALL_STATE_IDLE && mCurrentState == TelephonyManager.CALL_STATE_OFFHOOK) {
                mOldState = -1;
                mCurrentState = -1;
            }
        }
    };


    /**
     * -1 means no idle state has been recorded since the last reset; the listener above reads
     * these fields only when a callback arrives, so declaring them after it is fine.
     */
    private int mOldState = -1;
    private int mCurrentState = -1;
    /**
     * Null when the device returns no telephony service; in that case the constructor and deInit
     * skip listener registration and removal.
     */
    TelephonyManager telephonyManager = null;


    /**
     * Adapter handed to WebRTC's Logging in the constructor so that library log output goes into
     * the native log.
     */
    private LoggingJNI loggingJNI = new LoggingJNI();


    /**
     * Passes audio events from the engine to mMediaEventListener and checks for null on each call,
     * because the listener can be set or cleared at any time.
     */
    private AudioJNI.IAudioObserver mAudioObserver = new AudioJNI.IAudioObserver() {
        @Override
        public void onActiveAudiosChanged(String[] uids) {
            if (mMediaEventListener != null) {
                mMediaEventListener.onActiveAudiosChanged(uids);
            }
        }

        @Override
        public void onAudioOpen(String peopleId, String userId, int reason, boolean open) {
            LoggingJNI.d(TAG, peopleId + " change audio status:" + open + " with reason:" + reason);

            if (mMediaEventListener != null) {
                // MuteReason.values()[reason] maps the native integer by its position in the enum,
                // so native codes must follow the declaration order of MuteReason; a number
                // outside that range throws ArrayIndexOutOfBoundsException on this callback.
                mMediaEventListener.onAudioOpen(peopleId, userId, MuteReason.values()[reason], open);
            }
        }

        @Override
        public void onRequestUnmute(long type, String uid) {
            // The long value is logged as an operation time but is forwarded unchanged as the type
            // argument.
            LoggingJNI.d(TAG, "onRequestUnmute fromUid: " + uid + " operationTime: " + type);
            if (mMediaEventListener != null) {
                mMediaEventListener.onRequestUnmute(type, uid);
            }
        }

        @Override
        public void onRejectUnmute(long type, String uid) {
            LoggingJNI.d(TAG, "onRejectUnmute fromUid: " + uid + " operationTime: " + type);
            if (mMediaEventListener != null) {
                mMediaEventListener.onRejectUnmute(type, uid);
            }
        }

        @Override
        public void onSpeakerVolume(String peopleId, int level) {
            // Volume and microphone-data callbacks are forwarded without logging, unlike the
            // status events above.
            if (mMediaEventListener != null) {
                mMediaEventListener.onSpeakerVolume(peopleId, level);
            }
        }
        @Override
        public void onLocalMicrophoneData(int length) {
            if (mMediaEventListener != null) {
                mMediaEventListener.onLocalMicrophoneData(length);
            }
        }

        @Override
        public void onAudioFilePlayEnd() {
            if (mMediaEventListener != null) {
                mMediaEventListener.onAudioFilePlayEnd();
            }
        }

        @Override
        public void onMicrophoneVolume(int level) {
            if (mMediaEventListener != null) {
                mMediaEventListener.onMicrophoneVolume(level);
            }
        }
    };


    /**
     * Passes video events from the engine on: external H.264 quality goes to
     * mExternalH264SourceListener and everything else goes to mMediaEventListener, with each
     * target checked for null.
     */
    private VideoJNI.IVideoObserver mVideoObserver = new VideoJNI.IVideoObserver() {

        @Override
        public void OnExternalH264Quality(int kbps, int rtt, int pktLostRate, int quality) {
            LoggingJNI.d(TAG, "OnExternalH264Quality, kbps " + kbps + ", rtt : " + rtt + ", pktLostRate" + pktLostRate + ";quality=" + quality);
            if (mExternalH264SourceListener != null) {
                mExternalH264SourceListener.OnExternalH264Quality(kbps, rtt, pktLostRate, quality);
            }
        }

        @Override
        public void OnExternalH264KeyFrameReq() {

            if (mExternalH264SourceListener != null) {
                // Key frame requests are not forwarded to the listener.
            }
        }

        @Override
        public void onVideoOpen(String peopleId, boolean open) {
            LoggingJNI.d(TAG, peopleId + " change video status:" + open);

            if (mMediaEventListener != null) {
                mMediaEventListener.onVideoOpen(peopleId, open);
            }
        }

        @Override
        public void onVideoQualityChanged(String uid, int level, int badReason) {
            LoggingJNI.d(TAG, "on remote video, quality " + level + " - uid : " + uid + ", reason : " + badReason);

            if (mMediaEventListener != null) {
                // Both level and badReason are turned into enum constants by position, so each
                // must be a valid ordinal of Quality or BadReason.
                mMediaEventListener.onVideoQualityChanged(uid, Quality.values()[level], BadReason.values()[badReason]);
            }
        }

        @Override
        public void onVideoRenderSizeChanged(String uid, int width, int height) {
            LoggingJNI.d(TAG, "onVideoRenderSizeChanged, uuid " + uid + ", size : " + width + "x" + height);
            if (mMediaEventListener != null) {
                // The native render-size event is passed on as the listener's frame-size callback,
                // with the same values.
                mMediaEventListener.onVideoFrameSizeChanged(uid, width, height);
            }
        }

        @Override
        public void onVideoFirstFrameRendered(String uid) {
            LoggingJNI.d(TAG, uid + " first frame is rendered");

            if (mMediaEventListener != null) {
                mMediaEventListener.onVideoFirstFrameRendered(uid);
            }
        }

        @Override
        public void onActiveVideoUserChanged(String uid) {
            LoggingJNI.d(TAG, uid + " is active video");

            if (mMediaEventListener != null) {
                mMediaEventListener.onActiveVideoUserChanged(uid);
            }
        }


        @Override
        public void onActiveVideoQualityChanged(int activeId, int level, int badReason) {
            LoggingJNI.d(TAG, "on active video " + activeId + ", quality " + level + ", reason : " + badReason);

            if (mMediaEventListener != null) {
                // Same ordinal mapping as for remote video, but keyed by the active id instead of
                // a uid.
                mMediaEventListener.onActiveVideoQualityChanged(activeId, Quality.values()[level], BadReason.values()[badReason]);
            }
        }


        @Override
        public void onActiveVideoRenderSizeChanged(int activeId, int width, int height) {
            LoggingJNI.d(TAG, "onActiveVideoRenderSizeChanged, activeId " + activeId + ", size : " + width + "x" + height);
            if (mMediaEventListener != null) {
                mMediaEventListener.onActiveVideoFrameSizeChanged(activeId, width, height);
            }
        }

        @Override
        public void onActiveVideoFirstFrameRender(int activeId) {
            LoggingJNI.d(TAG, activeId + " active video first frame is rendered");

            if (mMediaEventListener != null) {
                mMediaEventListener.onActiveVideoFirstFrameRender(activeId);
            }
        }

        @Override
        public void onActiveVideoEnabled(int activeId, String uid, boolean enabled) {
            LoggingJNI.d(TAG, "on active video " + activeId + ", enabled " + enabled + " - uid : " + uid);
            if (mMediaEventListener != null) {
                mMediaEventListener.onActiveVideoEnabled(activeId, uid, enabled);
            }
        }

        @Override
        public void onNetWorkChanged(int type, int level) {
            LoggingJNI.d(TAG, "onNetWorkChanged, quality " + level + ", reason : " + type);

            if (mMediaEventListener != null) {
                // The native arguments come as (type, level), and the listener receives them the
                // other way round: BadReason from type first, then Quality from level.
                mMediaEventListener.onNetWorkChanged(BadReason.values()[type], Quality.values()[level]);
            }
        }

        @Override
        public void onActiveQualityState(int state, int activeId) {
            LoggingJNI.d(TAG, "on active quality state is:" + state + "," + "with activeId:" + activeId);
            if (mMediaEventListener != null) {
                // state must be a valid ordinal of QualityState.
                mMediaEventListener.onActiveQualityState(QualityState.values()[state], activeId);
            }
        }

        @Override
        public void onVideoQualityState(int state, String uuid) {
            LoggingJNI.d(TAG, "on video quality state is:" + state + "," + "with uuid:" + uuid);
            if (mMediaEventListener != null) {
                mMediaEventListener.onVideoQualityState(QualityState.values()[state], uuid);
            }
        }
    };


    /**
     * Passes desktop-share events to mMediaEventListener; the suspend reason is passed on as a raw
     * int, while other observers map their codes to enums.
     */
    private DesktopShareJNI.IDesktopShareObserver mDesktopShareObserver = new DesktopShareJNI.IDesktopShareObserver() {
        @Override
        public void onDesktopShareEnabled(String peopleId, boolean open) {
            LoggingJNI.d(TAG, peopleId + " change desktop share status:" + open);

            if (mMediaEventListener != null) {
                mMediaEventListener.onDesktopShareEnabled(peopleId, open);
            }
        }

        @Override
        public void onDesktopShareSuspend(int reason, boolean open) {
            LoggingJNI.d(TAG, reason + " onDesktopShareSuspend:" + open);
            if (mMediaEventListener != null) {
                mMediaEventListener.onDesktopShareSuspend(reason, open);
            }
        }

        @Override
        public void onDesktopFirstFrameRendered(String uid) {
            LoggingJNI.d(TAG, uid + " first frame rendered");

            if (mMediaEventListener != null) {
                mMediaEventListener.onDesktopFirstFrameRendered(uid);
            }
        }

        @Override
        public void onActiveDesktopFirstFrameRender(int activeId) {
            LoggingJNI.d(TAG, activeId + " onActiveDesktopFirstFrameRender");

            if (mMediaEventListener != null) {
                mMediaEventListener.onActiveDesktopFirstFrameRender(activeId);
            }
        }

        @Override
        public void onActiveDesktopRenderSizeChanged(int activeId, int width, int height) {
            LoggingJNI.d(TAG, "onActiveDesktopRenderSizeChanged, activeId " + activeId + ", size : " + width + "x" + height);
            if (mMediaEventListener != null) {
                mMediaEventListener.onActiveDesktopFrameSizeChanged(activeId, width, height);
            }
        }
    };

    @Override
    public void registerExternalH264SourceListener(IExternalH264SourceListener listener) {
        mExternalH264SourceListener = listener;
    }

    @Override
    public void setOnMediaEventListener(IMediaEventListener listener) {
        mMediaEventListener = listener;
    }

    @Override
    public SurfaceView createVideoRenderer(Context context) {
        return new SurfaceViewRenderer(context);
    }

    @Override
    public int addLocalVideo(SurfaceView localRenderer, int activeId) {
        synchronized (mViewLock) {
            LoggingJNI.d(TAG, "add local video with id:" + activeId);
            //先移除旧的
            if (mPreviewRenderers.containsKey(activeId)) {
                SurfaceViewRenderer r = mPreviewRenderers.get(activeId);
                if (r != localRenderer) {
                    mPreviewRenderers.remove(activeId);
                    r.release();
                    LoggingJNI.d(TAG, "remove old preview renderer:" + activeId);
                }
            }
            SurfaceViewRenderer renderer = (SurfaceViewRenderer) localRenderer;
            int ret = MediaEngineJNI.JNI_ENGINE.video().addVideoPreview(renderer, activeId);
            mPreviewRenderers.put(activeId, renderer);
            return ret;
        }
    }

    @Override
    public int removeLocalVideo(int activeId) {
        synchronized (mViewLock) {
            LoggingJNI.d(TAG, "remove local video with id:" + activeId);
            int err = MediaEngineJNI.JNI_ENGINE.video().removeVideoPreview(activeId);
            if (mPreviewRenderers.containsKey(activeId)) {
                SurfaceViewRenderer r = mPreviewRenderers.remove(activeId);
                r.release();
                LoggingJNI.d(TAG, "release video preview renderer id:" + activeId);
            }

            return err;
        }
    }

    @Override
    public int setVideoPreviewStretch(int activeId,
                                      final boolean enabled,
                                      final ViewStretch matchedStretch,
                                      final ViewStretch ignoredStretch,
                                      final int width,
                                      final int height) {
        LoggingJNI.d(TAG, "set local video preview stretch:" + activeId);

        int err = MediaEngineJNI.JNI_ENGINE.video().setVideoPreviewStretch(activeId,
                enabled,
                matchedStretch.getValue(),
                ignoredStretch.getValue(),
                width,
                height);

        if (err == 0) {
            // ConcurrentHashMap cannot hold null values, so get returns null here only if the
            // entry is removed between containsKey and get.
            if (mPreviewRenderers.containsKey(activeId)) {
                SurfaceViewRenderer r = mPreviewRenderers.get(activeId);
                if (r != null) {
                    VideoRenderer.JavaStretchContext c = new VideoRenderer.JavaStretchContext(enabled,
                            matchedStretch.getValue(),
                            ignoredStretch.getValue(),
                            width,
                            height);
                    r.setStretch(c);
                } else
                    LoggingJNI.w(TAG, "Found null renderer for local viewId:" + activeId + ", the stretch setting won't work");

            } else {
                LoggingJNI.w(TAG, "no renderer for local viewId:" + activeId + ", the stretch setting won't work");
            }
        }
        return err;
    }

    @Override
    public void enableActiveVideoWithSelf(boolean enabled) {
        LoggingJNI.d(TAG, "enable Active Video With Self :" + enabled);
        MediaEngineJNI.JNI_ENGINE.video().enableActiveVideoWithSelf(enabled);
    }


    @Override
    public int setVideoOutputStretch(String uid,
                                     final boolean enabled,
                                     final MaxMediaService.ViewStretch matchedStretch,
                                     final MaxMediaService.ViewStretch ignoredStretch,
                                     final int width,
                                     final int height) {
        LoggingJNI.d(TAG, "set video output stretch, uid:" + uid);

        int err = MediaEngineJNI.JNI_ENGINE.video().setVideoOutputStretch(uid, enabled, matchedStretch.getValue(),
                ignoredStretch.getValue(), width, height);
        if (err == 0) {
            if (mRemoteVideoRenderers.containsKey(uid)) {
                SurfaceViewRenderer r = mRemoteVideoRenderers.get(uid);
                if (r != null) {
                    VideoRenderer.JavaStretchContext c = new VideoRenderer.JavaStretchContext(enabled,
                            matchedStretch.getValue(),
                            ignoredStretch.getValue(),
                            width,
                            height);
                    r.setStretch(c);
                } else
                    LoggingJNI.w(TAG, "Found null renderer remote uid:" + uid + ", the stretch setting won't work");

            } else if (mActiveVideoRenderers.containsKey(tryParse(uid))) {
                SurfaceViewRenderer r = mActiveVideoRenderers.get(tryParse(uid));
                if (r != null) {
                    VideoRenderer.JavaStretchContext c = new VideoRenderer.JavaStretchContext(enabled,
                            matchedStretch.getValue(),
                            ignoredStretch.getValue(),
                            width,
                            height);
                    r.setStretch(c);
                } else
                    LoggingJNI.w(TAG, "Found null renderer active uid:" + uid + ", the stretch setting won't work");
            } else {
                LoggingJNI.w(TAG, "no renderer for remote or active view " + "uid:" + uid + ", the stretch setting won't work");
            }
        }

        return err;
    }

    @Override
    public int enableLocalVideoMirroringPreview(boolean enable) {
        LoggingJNI.d(TAG, "enableLocalVideoMirroringPreview， enable: " + enable);
        return MediaEngineJNI.JNI_ENGINE.video().enableLocalVideoMirroringPreview(enable);
    }

    @Override
    public int addRemoteDesktopRender(SurfaceView localRenderer) {
        LoggingJNI.d(TAG, "add remote desktop render");
        if (null != mDesktopRenderer && mDesktopRenderer != localRenderer)
            mDesktopRenderer.release();
        int ret = MediaEngineJNI.JNI_ENGINE.desktopShare().subscribeRemoteDesktopShare(localRenderer);
        mDesktopRenderer = (SurfaceViewRenderer) localRenderer;

        return ret;
    }

    @Override
    public int removeRemoteDesktopRender() {
        LoggingJNI.d(TAG, "remove remote desktop render");
        int ret = MediaEngineJNI.JNI_ENGINE.desktopShare().removeSubscribeDesktopShare(MediaEngineJNI.JNI_ENGINE.desktopShare().getActiveId());
        if (null != mDesktopRenderer) {
            mDesktopRenderer.release();
            mDesktopRenderer = null;
        }
        return ret;
    }

    @Override
    public int addRemoteVideo(SurfaceView localRenderer, String uid, Resolution streamType) {
        LoggingJNI.d(TAG, "add remote video with uid:" + uid);
        boolean startDecoder = false;
        //先移除旧的
        if (mRemoteVideoRenderers.containsKey(uid)) {
            SurfaceViewRenderer r = mRemoteVideoRenderers.get(uid);
            if (r == localRenderer)
                startDecoder = true;
            else {
                mRemoteVideoRenderers.remove(uid);
                r.release();
                LoggingJNI.v(TAG, "remove old remote renderer:" + uid);
            }
        }
        SurfaceViewRenderer renderer = (SurfaceViewRenderer) localRenderer;
        int ret = MediaEngineJNI.JNI_ENGINE.video().subscribeRemoteVideo(uid, renderer, streamType.getValue(), startDecoder);
        mRemoteVideoRenderers.put(uid, renderer);
        return ret;
    }


    @Override
    public int addRemoteVideo(final SurfaceView view, String uid, Resolution qualityPerfer, Resolution qualityLimit) {
        LoggingJNI.d(TAG, "add remote video with uid:" + uid);
        boolean startDecoder = false;
        //先移除旧的
        if (mRemoteVideoRenderers.containsKey(uid)) {
            SurfaceViewRenderer r = mRemoteVideoRenderers.get(uid);
            if (r == view)
                startDecoder = true;
            else {
                mRemoteVideoRenderers.remove(uid);
                r.release();
                LoggingJNI.v(TAG, "remove old remote renderer:" + uid);
            }
        }
        SurfaceViewRenderer renderer = (SurfaceViewRenderer) view;
        int ret = MediaEngineJNI.JNI_ENGINE.video().subscribeRemoteVideo(uid, renderer, qualityPerfer.getValue(), qualityLimit.getValue(), startDecoder);
        mRemoteVideoRenderers.put(uid, renderer);
        return ret;
    }

    @Override
    public int removeRemoteVideo(String uid) {
        LoggingJNI.d(TAG, "remove remote video with uid:" + uid);
        int err = MediaEngineJNI.JNI_ENGINE.video().removeSubscribeVideo(uid);
        if (mRemoteVideoRenderers.containsKey(uid)) {
            SurfaceViewRenderer r = mRemoteVideoRenderers.remove(uid);
            r.release();
            LoggingJNI.v(TAG, "remove remote renderer:" + uid);
        }
        return err;
    }

    @Override
    public void setVideoDumpProperties(final String uid, final String datPath, final int dateSize, final boolean enabled) {
        LoggingJNI.d(TAG, enabled ? "start video dump" : "stop video dump");
        MediaEngineJNI.JNI_ENGINE.video().setVideoDumpProperties(uid, datPath, dateSize, enabled);
    }

    @Override
    public boolean getVideoDumpStatus(String uid) {
        return MediaEngineJNI.JNI_ENGINE.video().getVideoDumpStatus(uid);
    }

    @Override
    public boolean isAudioOpened() {
        LoggingJNI.d(TAG, "is audio opened.");
        return MediaEngineJNI.JNI_ENGINE.audio().isAudioOpened();
    }

    @Override
    public boolean isVideoOpened() {
        LoggingJNI.d(TAG, "is video opened.");
        return MediaEngineJNI.JNI_ENGINE.video().isVideoOpened();
    }

    @Override
    public int startLocalMicrophonePreview() {
        LoggingJNI.v(TAG, "start local microphone preview");
        return MediaEngineJNI.JNI_ENGINE.audio().startLocalMicrophonePreview();
    }

    @Override
    public int stopLocalMicrophonePreview() {
        LoggingJNI.v(TAG, "stop local microphone preview");
        return MediaEngineJNI.JNI_ENGINE.audio().stopLocalMicrophonePreview();
    }

    @Override
    public int openLocalAudio(boolean open) {
        LoggingJNI.d(TAG, "open local audio:" + open);
        return MediaEngineJNI.JNI_ENGINE.audio().openLocalAudio(open);
    }

    @Override
    public int openAllAudio(boolean open) {
        LoggingJNI.d(TAG, "open all audio, open:" + open);
        return MediaEngineJNI.JNI_ENGINE.audio().openAllAudio(open);
    }

    @Override
    public int openAllAudio(boolean open, boolean muted, boolean unmuteSelfEnabled) {
        LoggingJNI.d(TAG, "open all audio, open:" + open + "muted:" + muted + "unmuteSelfEnabled" + unmuteSelfEnabled);
        return MediaEngineJNI.JNI_ENGINE.audio().openAllAudio(open, muted, unmuteSelfEnabled);
    }

    @Override
    public int openOtherAudio(String uuid, boolean open) {
        LoggingJNI.d(TAG, "open other audio, uid:" + uuid + " open:" + open);
        return MediaEngineJNI.JNI_ENGINE.audio().openOtherAudio(uuid, open);
    }

    @Override
    public int openAudioPlayout(boolean open) {
        LoggingJNI.d(TAG, "open audio playout:" + open);
        return MediaEngineJNI.JNI_ENGINE.audio().openAudioPlayout(open);
    }

    @Override
    public int openLocalVideo(boolean open) {
        LoggingJNI.d(TAG, "open local video:" + open);
        return MediaEngineJNI.JNI_ENGINE.video().openLocalVideo(open);
    }

    @Override
    public int startDesktopShare() {
        LoggingJNI.d(TAG, "start desktop share");
        return MediaEngineJNI.JNI_ENGINE.desktopShare().startDesktopShare();
    }

    @Override
    public int stopDesktopShare() {
        LoggingJNI.d(TAG, "stop desktop share");
        return MediaEngineJNI.JNI_ENGINE.desktopShare().stopDesktopShare();
    }

    @Override
    public boolean isDesktopSharing() {
        LoggingJNI.d(TAG, "is desktop sharing");
        return MediaEngineJNI.JNI_ENGINE.desktopShare().isDesktopSharing();
    }

    @Override
    public void setDesktopDumpStatus(boolean enable) {
        MediaEngineJNI.JNI_ENGINE.desktopShare().setDumpStatus(MediaEngineJNI.JNI_ENGINE.desktopShare().getActiveId(), enable);
    }

    @Override
    public boolean getDesktopDumpStatus() {
        return MediaEngineJNI.JNI_ENGINE.desktopShare().getDumpStatus(MediaEngineJNI.JNI_ENGINE.desktopShare().getActiveId());
    }

    @Override
    public void setMediaProjectionPermissionResultData(Intent data) {
        MediaEngineJNI.JNI_ENGINE.setMediaProjectionPermissionResultData(data);
    }


    @Override
    public void inputI420Frame(byte[] data, int width, int height, int scale) {
        MediaEngineJNI.JNI_ENGINE.video().inputI420Frame(data, width, height, scale);
    }

    @Override
    public void inputNV21Frame(byte[] data, int width, int height, int scale) {
        MediaEngineJNI.JNI_ENGINE.video().inputNV21Frame(data, width, height, scale);
    }

    @Override
    public void inputH264Frame(byte[] data, int width, int height) {
        MediaEngineJNI.JNI_ENGINE.video().inputH264Frame(data, width, height);
    }

    @Override
    public String[] listCameraDevices() {
        return MediaEngineJNI.JNI_ENGINE.video().listCameraDevices();
    }

    @Override
    public String getVideoReceiveStatistics() {
        return MediaEngineJNI.JNI_ENGINE.video().getVideoReceiveStatistics();
    }

    @Override
    public String getVideoSendStatistics() {
        return MediaEngineJNI.JNI_ENGINE.video().getVideoSendStatistics();
    }

    @Override
    public String getAudioReceiveStatistics() {
        return MediaEngineJNI.JNI_ENGINE.audio().getAudioReceiveStatistics();
    }

    @Override
    public String getAudioSendStatistics() {
        return MediaEngineJNI.JNI_ENGINE.audio().getAudioSendStatistics();
    }

    @Override
    public String getDesktopReceiveStatistics() {
        return MediaEngineJNI.JNI_ENGINE.desktopShare().getDesktopShareReceiveStatistics();
    }

    @Override
    public String getDesktopSendStatistics() {
        return MediaEngineJNI.JNI_ENGINE.desktopShare().getDesktopShareSendStatistics();
    }

    @Override
    public void lockCameraOrientation(boolean lock) {
        MediaEngineJNI.JNI_ENGINE.video().lockCameraOrientation(lock);
    }

    @Override
    public int setPlayoutGain(float gain) {
        LoggingJNI.d(TAG, "set playout gain:" + gain);
        return MediaEngineJNI.JNI_ENGINE.audio().setPlayoutGain(gain);
    }

    @Override
    public boolean startPlayAudioFile(String filePath, boolean loop) {
        LoggingJNI.d(TAG, "startPlayAudioFile:" + filePath);
        return MediaEngineJNI.JNI_ENGINE.audio().startPlayAudioFile(filePath, loop);
    }

    @Override
    public int rejectUnmute() {
        LoggingJNI.d(TAG, "reject unmute Apply ");
        return MediaEngineJNI.JNI_ENGINE.audio().rejectUnmute();
    }

    @Override
    public boolean stopPlayAudioFile() {
        LoggingJNI.d(TAG, "stopPlayAudioFile");
        return MediaEngineJNI.JNI_ENGINE.audio().stopPlayAudioFile();
    }

    @Override
    public boolean setMediaAudioClock(int clock) {
        return WebRtcAudioManager.setMediaAudioClock(clock);
    }

    @Override
    public void unRegisterExternalH264SourceListener() {
        mExternalH264SourceListener = null;
    }

    @Override
    public void deInit() {
        if (telephonyManager != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        MediaEngineJNI.JNI_ENGINE.conferenceManager().deInitConferenceManagerJNI();
    }
}
