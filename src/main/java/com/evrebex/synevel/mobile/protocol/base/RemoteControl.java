/*
 * Pairs remote control of the receiver, in Service, with callbacks in Listener, which init
 * attaches. Service sends key events, touches and volume requests. Listener gets the receiver's
 * screen as VideoFrame objects, which AbsVideoHwDecoder.addVideoFrame accepts, plus results,
 * occupancy, features and volume as JSON or text.
 */
package com.evrebex.synevel.mobile.protocol.base;

import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder.VideoFrame;

/**
 * 远程控制：收端画面回传与触控
 */
public interface RemoteControl {

    interface Service {
        void init(Listener listener);

        void onStart();

        void onStop();

        void requestForceRemoteControl();

        void requestRemoteControl();

        void requestRemoteControlFeatures();

        void requestSetSysVolume(int volume);

        void requestSysVolume();

        void sendBackEvent();

        void sendHomeEvent();

        void sendProgressEvent();

        void sendRemoteControlExit();

        void sendSidebarEvent();

        void sendMarkEvent();

        /**
         * Each touch carries its x and y as floats and an int id, with the same parameters for
         * down, move and up.
         */
        void sendPointDown(float x, float y, int id);

        void sendPointMove(float x, float y, int id);

        void sendPointUp(float x, float y, int id);

        void startTouch();

        void stopTouch();
    }

    interface Listener {
        void onReceiveData(VideoFrame videoFrame);

        void onRemoteControlFail();

        void onRemoteControlFeatures(String json);

        void onRemoteControlOccupied(String body);

        void onRemoteControlReplace(String body);

        void onRemoteControlResult(int result);

        void onRemoteControlSuccess();

        void onVolumeResult(String json);
    }
}
