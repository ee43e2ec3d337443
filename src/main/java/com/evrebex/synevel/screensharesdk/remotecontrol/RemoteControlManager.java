/*
 * Drives a remote-control session: it decodes the video the remote screen sends, forwards local
 * touches and key requests, and relays the service's replies to one caller-supplied listener. The
 * constructor registers this object with the remote-touch service obtained from ClientManager.
 * initSurface creates a hardware decoder on the given surface and calls the service's onStart only
 * once that decoder reports it is prepared. Frames then arrive through onReceiveData and are
 * queued into the decoder. Touches pass through onTouchEvent, which turns them into normalized
 * point down, move and up commands, and stop tears down the decoder before calling the service's
 * onStop.
 */
package com.evrebex.synevel.screensharesdk.remotecontrol;

import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.RemoteControl;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder.AbsVideoHwDecoder;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder.AsyncVideoHwDecoder;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder.VideoFrame;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.synevel.screensharesdk.common.utils.ScreenUtil;
import com.evrebex.synevel.screensharesdk.remotecontrol.bean.RemoteControlFeature;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 远控投屏流程，整理SDK中原始的通信协议
 */
public class RemoteControlManager implements RemoteControl.Listener {

    private static final String TAG = "RemoteControlManager";

    private RemoteControl.Service mService;
    /**
     * Null until initSurface runs, and replaced on every later call. onReceiveData drops frames
     * while it is null, and setDecoderEventListener needs it to be set.
     */
    private AbsVideoHwDecoder mVideoHwDecoder;
    /**
     * While null, failures, results and feature or volume replies from the service are dropped
     * without notice.
     */
    private OnRemoteControlListener mOnRemoteControlListener;

    private int mScreenWidth;
    private int mScreenHeight;

    public RemoteControlManager() {
        mService = ClientManager.getInstance().getRemoteTouchService();
        mService.init(this);
    }

    public void initSurface(Surface surface) {
        // A decoder from an earlier surface is released first.
        if (mVideoHwDecoder != null) {
            mVideoHwDecoder.release();
        }
        mVideoHwDecoder = new AsyncVideoHwDecoder();
        mVideoHwDecoder.initWithSurface(surface);
        // The service's onStart runs only from this prepared callback, never before the decoder
        // can take frames.
        mVideoHwDecoder.start(new AbsVideoHwDecoder.OnDecoderPreparedListener() {
            @Override
            public void onDecoderPrepared() {
                mService.onStart();
            }
        });
    }

    @Override
    public void onReceiveData(VideoFrame videoFrame) {
        if (mVideoHwDecoder != null) {
            mVideoHwDecoder.addVideoFrame(videoFrame);
        }
    }

    @Override
    public void onRemoteControlFail() {
        if (mOnRemoteControlListener != null) {
            mOnRemoteControlListener.onRemoteControlFail();
        }
    }

    @Override
    public void onRemoteControlFeatures(String featureJson) {
        if (mOnRemoteControlListener != null) {
            try {
                CLog.d(TAG, "onRemoteControlFeatures  " + featureJson);
                // Parsing happens only when a listener is set. If the JSON is malformed, Gson
                // throws; the exception is logged and the listener is not called, so the caller
                // gets no feature report at all.
                RemoteControlFeature feature = new Gson().fromJson(featureJson, RemoteControlFeature.class);
                mOnRemoteControlListener.onRemoteControlFeatures(feature);
            } catch (Exception e) {
                CLog.d(TAG, "onRemoteControlFeatures error " + e.toString());
            }
        }
    }

    @Override
    public void onRemoteControlOccupied(String platformJson) {
        if (mOnRemoteControlListener != null) {
            mOnRemoteControlListener.onRemoteControlOccupied(platformJson);
        }
    }

    @Override
    public void onRemoteControlReplace(String msg) {
        if (mOnRemoteControlListener != null) {
            mOnRemoteControlListener.onRemoteControlReplace(msg);
        }
    }

    @Override
    public void onRemoteControlResult(int errorCode) {
        if (mOnRemoteControlListener != null) {
            mOnRemoteControlListener.onRemoteControlResult(errorCode);
        }
    }

    @Override
    public void onRemoteControlSuccess() {
        if (mOnRemoteControlListener != null) {
            mOnRemoteControlListener.onRemoteControlSuccess();
        }
    }

    /**
     * Coordinates become fractions of the view's measured size, clamped to 0..1. For example,
     * x=300 in a 1200-pixel-wide view gives 0.25, and x=-10 gives 0. A down or up gives the point of
     * the finger that went down or up, a move the point of each finger.
     */
    public void onTouchEvent(View view, MotionEvent event) {
        // 将触摸坐标换算为相对控件的0~1比例
        float normalizedX = event.getX(event.getActionIndex()) / view.getMeasuredWidth();
        float normalizedY = event.getY(event.getActionIndex()) / view.getMeasuredHeight();
        normalizedX = getReasonableScale(normalizedX);
        normalizedY = getReasonableScale(normalizedY);

        // For a down or up, the action index points to the finger that changed, so this id and the
        // normalized point above belong to that finger. A move does not use them, because the loop
        // below sends every pointer instead.
        int pointDownId = event.getPointerId(event.getActionIndex());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                sendPointDown(normalizedX, normalizedY, pointDownId);
                CLog.d(TAG,"MotionEvent: " + MotionEvent.actionToString(event.getAction()) + "pointDownId:" + pointDownId);
                break;

            case MotionEvent.ACTION_MOVE:
                CLog.d(TAG, "MotionEvent: " + MotionEvent.actionToString(event.getAction()));
                // A move event carries all active pointers, so each one is sent with its own id;
                // with two fingers down, two move commands go out per event.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    sendPointMove(getReasonableScale(event.getX(i) / view.getMeasuredWidth()),
                            getReasonableScale(event.getY(i) / view.getMeasuredHeight()), event.getPointerId(i));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            // A cancel is reported to the service as an up at the action pointer's position.
            case MotionEvent.ACTION_CANCEL:
                CLog.d(TAG,"MotionEvent: " + MotionEvent.actionToString(event.getAction()) + "pointDownId:" + pointDownId);
                sendPointUp(normalizedX, normalizedY, event.getPointerId(event.getActionIndex()));
                break;

            // Any other masked action sends nothing and is only logged.
            default:
                CLog.w(TAG, "MotionEvent: 未知事件" + MotionEvent.actionToString(event.getAction()));
                break;
        }
    }

    @Override
    public void onVolumeResult(String volumeJson) {
        if (mOnRemoteControlListener != null) {
            // The listener is always called here. If the body is not JSON or lacks an integer
            // volume, the value stays 0: for example, {"volume":35} gives 35, while {} gives 0
            // because getInt throws.
            int volume = 0;
            try {
                JSONObject jsonObject = new JSONObject(volumeJson);
                volume = jsonObject.getInt("volume");
            } catch (Exception e) {
                e.printStackTrace();
                CLog.d(TAG, "onVolumeResult error " + e.toString() + " body " + volumeJson);
            }
            mOnRemoteControlListener.onVolumeResult(volume);
        }
    }

    /**
     * Switches the service's touch mode only; onTouchEvent checks no flag and sends points either
     * way.
     */
    public void openTouch(boolean isOpen) {
        if (isOpen) {
            mService.startTouch();
        } else {
            mService.stopTouch();
        }
    }

    public void requestExitRemoteControl() {
        mService.sendRemoteControlExit();
    }

    public void requestForceRemoteControl() {
        mService.requestForceRemoteControl();
    }

    public void requestRemoteControl() {
        mService.requestRemoteControl();
    }

    /**
     * The method names differ from the service calls: annotation sends the mark event, and task
     * below sends the progress event.
     */
    public void requestRemoteDoAnnotation() {
        mService.sendMarkEvent();
    }

    public void requestRemoteDoBack() {
        mService.sendBackEvent();
    }

    public void requestRemoteDoHome() {
        mService.sendHomeEvent();
    }

    public void requestRemoteDoSidebar() {
        mService.sendSidebarEvent();
    }

    public void requestRemoteDoTask() {
        mService.sendProgressEvent();
    }

    public void requestSetSystemVolume(int volume) {
        mService.requestSetSysVolume(volume);
    }

    public void requestSystemVolume() {
        mService.requestSysVolume();
    }

    public void sendPointDown(float x, float y, int id) {
        mService.sendPointDown(x, y, id);
    }

    public void sendPointMove(float x, float y, int id) {
        mService.sendPointMove(x, y, id);
    }

    public void sendPointUp(float x, float y, int id) {
        mService.sendPointUp(x, y, id);
    }

    /**
     * Must be called after initSurface. The listener is attached only to the current decoder, so a
     * decoder created by a later initSurface call starts without it.
     */
    public void setDecoderEventListener(AbsVideoHwDecoder.DecoderEventListener listener) {
        mVideoHwDecoder.setEventListener(listener);
    }

    /**
     * Setting the listener also asks the service for its feature list, whose reply is parsed and
     * delivered through onRemoteControlFeatures. Passing null still sends the request, and the
     * reply is then dropped.
     */
    public void setOnRemoteControlListener(OnRemoteControlListener onRemoteControlListener) {
        mOnRemoteControlListener = onRemoteControlListener;
        // 向服务端请求远控相关功能
        mService.requestRemoteControlFeatures();
    }

    /**
     * Reads the screen height and width once; a later size or rotation change is not picked up
     * until start runs again.
     */
    public void start() {
        mScreenHeight = ScreenUtil.getScreenHeight(ScreenShare.getInstance().getContext());
        mScreenWidth = ScreenUtil.getScreenWidth(ScreenShare.getInstance().getContext());
    }

    /**
     * The null check covers a stop with no prior initSurface. The field still holds the released
     * decoder afterwards, and the service's onStop runs in either case.
     */
    public void stop() {
        if (mVideoHwDecoder != null) {
            mVideoHwDecoder.stop();
            mVideoHwDecoder.release();
        }
        mService.onStop();
    }

    /**
     * Clamps to the closed range 0..1: 1.3 becomes 1, -0.2 becomes 0, and 0.4 is kept.
     */
    private float getReasonableScale(float value) {
        return Math.max(0.f, Math.min(1.f, value));
    }
}
