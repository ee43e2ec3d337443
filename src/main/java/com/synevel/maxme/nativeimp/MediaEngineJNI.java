/*
 * Holds the single native media engine and the EGL contexts it renders with. The enum constant's
 * constructor builds a root EGL base and two child contexts that share it, and the static block
 * loads the native library. initMediaEngine must run first: it stores the option flags, starts the
 * native engine with the local context, then picks which contexts the media codec gets and creates
 * the sub-module wrappers. Until then the sub-module getters return null. resetEGLContext repeats
 * the context choice without recreating the wrappers.
 */
package com.synevel.maxme.nativeimp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.synevel.maxme.MediaEngineOption;
import com.synevel.maxme.utils.PropertiesUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.EglBase;

public enum MediaEngineJNI {

    JNI_ENGINE;
    private static final String TAG = "MediaEngineJNI";
    /**
     * Board value that switches codec setup to external-stream mode, compared with the system
     * property read in isExternalStream.
     */
    private static final String K_MAINBOARD_T972_DTMB = "T972-DTMB";
    private static final String K_MAINBOARD_DEFAULT = "";
    private static final String PROP_ANDROID_BOARD_NAME = "ro.cvte.ic";

    /**
     * Copied from MediaEngineOption in initMediaEngine; with the board check they decide which EGL
     * contexts the media codec receives.
     */
    private boolean bExternalTVDevice;
    private boolean bVideoHardwareDecodeAndroid;
    private VideoJNI mVideoJNI; //视频子成员
    private AudioJNI mAudioJNI; //音频子成员
    private MarkJNI mMarkJNI;     //标注子成员
    private DesktopShareJNI mDesktopShareJNI;   //共享子成员
    private WhiteboardJNI mWhiteboardJNI; //白板子成员
    private ConferenceManagerJNI mConferenceManagerJNI;
    private final EglBase mRootEgl;
    private final EglBase mLocalEgl;
    private final EglBase mRemoteEgl;
    /**
     * Becomes true on the first initMediaEngine call, so later calls return early and their option
     * is ignored.
     */
    private AtomicBoolean mIsInited;

    MediaEngineJNI() {
        // Local and remote contexts are created against the root context so all three share GL
        // objects.
        mRootEgl = EglBase.create();
        mLocalEgl = EglBase.create(mRootEgl.getEglBaseContext());
        mRemoteEgl = EglBase.create(mRootEgl.getEglBaseContext());
        mIsInited = new AtomicBoolean(false);
    }

    private void init() {
        // Not external: codec gets both contexts; external with hardware decode: only the remote
        // one; otherwise neither, so for example a T972-DTMB board without hardware decode passes
        // null and null.
        setEGLContext(mLocalEgl.getEglBaseContext());
        if (!isExternalStream()) {
            setMediaCodecContext(mLocalEgl.getEglBaseContext(), mRemoteEgl.getEglBaseContext());
        } else if (bVideoHardwareDecodeAndroid) {
            setMediaCodecContext(null, mRemoteEgl.getEglBaseContext());
        } else {
            setMediaCodecContext(null, null);
        }
        // Each wrapper constructor calls its own native init, so these are built only after
        // initRtcEngine has run.
        mConferenceManagerJNI = new ConferenceManagerJNI();
        mAudioJNI = new AudioJNI();
        mVideoJNI = new VideoJNI();
        mDesktopShareJNI = new DesktopShareJNI();
        mWhiteboardJNI = new WhiteboardJNI();
        mMarkJNI = new MarkJNI();
    }

    //T972-DTMB主板或外接TV设备时按外屏模式处理
    private boolean isExternalStream() {
        // True when the board property equals T972-DTMB or the option flagged an external TV
        // device; the property is read again on every call.
        boolean isExternalStream = K_MAINBOARD_T972_DTMB.equals(PropertiesUtil.getInstance().getSystemProp(PROP_ANDROID_BOARD_NAME, K_MAINBOARD_DEFAULT))
                || bExternalTVDevice;

        Log.d(TAG, "---------isExternalStream=" + isExternalStream + ";bExternalTVDevice=" + bExternalTVDevice);
        return isExternalStream;
    }


    public ConferenceManagerJNI conferenceManager() {
        return mConferenceManagerJNI;
    }

    public AudioJNI audio() {
        return mAudioJNI;
    }

    public VideoJNI video() {
        return mVideoJNI;
    }

    public MarkJNI mark() {
        return mMarkJNI;
    }

    public DesktopShareJNI desktopShare(){
        return mDesktopShareJNI;
    }

    public WhiteboardJNI whiteboard(){
        return mWhiteboardJNI;
    }

    public EglBase.Context getLocalEglContext() {
        return mLocalEgl.getEglBaseContext();
    }

    public EglBase.Context getRemoteEglContext() {
        return mRemoteEgl.getEglBaseContext();
    }

    /**
     * Reads the flags stored by initMediaEngine; before that both are false, so the non-external
     * branch runs unless the board matches.
     */
    public void resetEGLContext() {
        setEGLContext(mLocalEgl.getEglBaseContext());
        if (!isExternalStream()) {
            setMediaCodecContext(mLocalEgl.getEglBaseContext(), mRemoteEgl.getEglBaseContext());
        } else if (bVideoHardwareDecodeAndroid) {
            setMediaCodecContext(null, mRemoteEgl.getEglBaseContext());
        } else {
            setMediaCodecContext(null, null);
        }
    }

    private native void initRtcEngine(Context context, boolean isOpenPermission);

    private native void initRtcEngine(Context context, EglBase.Context eglContext, MediaEngineOption mediaEngineOption, boolean openLog);

    private native void setEGLContext(EglBase.Context context);

    private native void setMediaCodecContext(EglBase.Context context, EglBase.Context context2);

    public native void setMediaProjectionPermissionResultData(Intent intent);

    public void initMediaEngine(Context context) {
        initMediaEngine(context, new MediaEngineOption());
    }

    public void initMediaEngine(Context context, MediaEngineOption option) {
        if (mIsInited.get()) {
            return;
        }
        mIsInited.set(true);
        // Whether write-storage permission is granted is passed to the native engine as its
        // openLog argument.
        boolean isOpenPermission = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
        bExternalTVDevice = option.bExternalTVDevice;
        bVideoHardwareDecodeAndroid = option.bVideoHardwareDecodeAndroid;
        LoggingJNI.d(TAG, "log privilege:" + isOpenPermission+",bExternalTVDevice="+bExternalTVDevice+",bVideoHardwareDecodeAndroid="+bVideoHardwareDecodeAndroid);
        // The native engine starts with the local EGL context before init() hands contexts to the
        // codec and creates the wrappers.
        initRtcEngine(context, mLocalEgl.getEglBaseContext(), option, isOpenPermission);
        init();
    }

    static {
        try {
            // Runs once, when the enum class is initialized.
            System.loadLibrary("MaxMediaEngine");
        } catch (Exception e) {
            LoggingJNI.e(TAG, "Could not load Systemlibrary 'MaxMediaEngine'");
        }
    }
}
